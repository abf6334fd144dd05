/*
 * Shows a horizontal strip of live threads inside a forum page and opens a live room when one is
 * tapped. Binding a LiveInfoListData keeps it, reports the first thread through a message, gives
 * the list to LiveInsertListAdapter and reapplies the skin. Tapping an item sends a click message
 * and a stat. It then builds a live room config from the tapped thread plus every thread in the
 * bound list and sends that config as a message. When the root layout asks to disable swipe, the
 * host page's swipe-back is turned off if the list has more than one item; when it asks to enable
 * swipe, the value read at construction is restored. The "more" button logs a stat and dispatches
 * a message tagged with this page's id.
 */
package com.baidu.tieba.ala.livecard.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.SwipeBackLayout;
import com.baidu.ala.view.ForbidParentSwipeBackRelativeLayout;
import com.baidu.ala.view.ParentDisallowInterceptHListView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.livecard.adapters.LiveInsertListAdapter;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.card.SkinTypeAware;
import com.baidu.tieba.horizonalList.widget.AdapterView;
import com.baidu.tieba.pb.ThreadSkinView;
import com.baidu.tieba.tbadkCore.LiveInfoListData;

import java.util.ArrayList;
import java.util.List;

public class FrsLiveInsertCard extends CardBaseView<LiveInfoListData> implements SkinTypeAware {
    /**
     * Created in the constructor and set as the list's adapter; item positions are turned back
     * into threads through it.
     */
    public LiveInsertListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    public RelativeLayout liveTopLayout;
    private String mForumName;
    /**
     * The last bound data, read by the swipe control, by the first-thread message and by
     * openLiveRoom to build the room list.
     */
    private LiveInfoListData threadData;
    /**
     * Swipe-back state of the host page, read once at construction; stays true when the page is
     * neither a BaseActivity nor a BaseFragmentActivity.
     */
    private boolean swipeEnabledBefore = true;
    /**
     * These initializers run after the super constructor and before the constructor body, so they
     * see whatever view the base set up.
     */
    public LinearLayout contentLayout = (LinearLayout) getView().findViewById(R.id.frs_card_content_layout);
    public ForbidParentSwipeBackRelativeLayout rootLayout = (ForbidParentSwipeBackRelativeLayout) getView().findViewById(R.id.layout_root);
    public ParentDisallowInterceptHListView liveListView = (ParentDisallowInterceptHListView) getView().findViewById(R.id.frs_insert_live_listview);
    public ThreadSkinView threadSkinView = (ThreadSkinView) getView().findViewById(R.id.frs_thread_skin);
    public TextView liveLabel = (TextView) getView().findViewById(R.id.frs_insert_live_label);
    public TextView liveMoreButton = (TextView) getView().findViewById(R.id.frs_insert_live_more);
    public View dividerLine = getView().findViewById(R.id.divider_line);

    public FrsLiveInsertCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        // The position maps to a thread through the adapter. The click message and stat go out
        // before the room opens, and both steps skip a null thread.
        this.itemClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ThreadInfo threadInfo = FrsLiveInsertCard.this.adapter.getThreadAt(position);
                FrsLiveInsertCard.this.sendItemClick(threadInfo);
                FrsLiveInsertCard.this.openLiveRoom(FrsLiveInsertCard.this.mTbPageContext, threadInfo);
            }
        };
        // liveTopLayout is looked up in the body rather than in a field initializer.
        this.liveTopLayout = (RelativeLayout) getView().findViewById(R.id.frs_insert_live_top);
        this.liveListView.setDividerWidth(this.mContext.getResources().getDimensionPixelSize(R.dimen.ds12));
        this.liveListView.setBackgroundResource(R.drawable.transparent_bg);
        this.liveListView.setOnItemClickListener(this.itemClickListener);
        // The selector uses the same transparent drawable as the background.
        this.liveListView.setSelector(tbPageContext.getPageActivity().getResources().getDrawable(R.drawable.transparent_bg));
        this.adapter = new LiveInsertListAdapter(tbPageContext);
        this.liveListView.setAdapter(this.adapter);
        // The card itself handles the "more" click; see onClick.
        this.liveMoreButton.setOnClickListener(this);
        // Saves the current swipe-back flag so that enableSwipe can put it back rather than
        // forcing it on.
        if (this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
            this.swipeEnabledBefore = ((BaseActivity) this.mTbPageContext.getOrignalPage()).isSwipeBackEnabled();
        } else if (this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
            this.swipeEnabledBefore = ((BaseFragmentActivity) this.mTbPageContext.getOrignalPage()).isSwipeBackEnabled();
        }
        this.rootLayout.setSwipeControlInterface(new SwipeBackLayout.SwipeControlInterface() {
            @Override
            public void disableSwipe() {
                // Only block swipe-back when the horizontal list has more than one item to scroll through
                if (FrsLiveInsertCard.this.threadData != null && !ListUtils.isEmpty(FrsLiveInsertCard.this.threadData.threadList) && FrsLiveInsertCard.this.threadData.threadList.size() > 1) {
                    if (FrsLiveInsertCard.this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
                        ((BaseActivity) FrsLiveInsertCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(false);
                    } else if (FrsLiveInsertCard.this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) FrsLiveInsertCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(false);
                    }
                }
            }

            @Override
            public void enableSwipe() {
                // Restores the saved flag whatever the list size, so it also runs after a disable
                // that changed nothing.
                if (FrsLiveInsertCard.this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
                    ((BaseActivity) FrsLiveInsertCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(FrsLiveInsertCard.this.swipeEnabledBefore);
                } else if (FrsLiveInsertCard.this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) FrsLiveInsertCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(FrsLiveInsertCard.this.swipeEnabledBefore);
                }
            }
        });
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        // Reapplies resources only when the skin type differs from the last one applied, then
        // records it.
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.rootLayout, R.drawable.addresslist_item_bg);
            SkinManager.setViewTextColor(this.liveLabel, R.color.cp_cont_f);
            SkinManager.setViewTextColor(this.liveMoreButton, R.color.cp_cont_d);
            SkinManager.setBackgroundColor(this.dividerLine, R.color.cp_bg_line_e);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.frs_ala_insert_rec_live_layout;
    }

    @Override
    public void onBindDataToView(LiveInfoListData liveInfoListData) {
        // Null data is ignored, and the previous list stays shown.
        if (liveInfoListData != null) {
            this.threadData = liveInfoListData;
            // Only the first thread is reported, and this happens before the adapter gets the
            // list.
            sendFirstLiveMessage();
            this.adapter.setData(this.threadData.threadList);
            // Uses the app's current skin type, so a skin change made while the card was off
            // screen is applied on rebind.
            onChangeSkinType(getTbPageContext(), TbadkCoreApplication.getInst().getSkinType());
        }
    }

    private void sendFirstLiveMessage() {
        // An empty or null list sends nothing.
        if (!ListUtils.isEmpty(this.threadData.threadList)) {
            CustomMessage customMessage = new CustomMessage(2921017);
            customMessage.setData(this.threadData.threadList.get(0));
            MessageManager.getInstance().sendMessage(customMessage);
        }
    }

    private void sendItemClick(ThreadInfo threadInfo) {
        if (threadInfo != null) {
            CustomMessage customMessage = new CustomMessage(2921018);
            customMessage.setData(threadInfo);
            MessageManager.getInstance().sendMessage(customMessage);
            // The stat is logged after the message, and only for a non-null thread.
            TiebaStatic.log(new StatData("c12638"));
        }
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void onIndexSelected(int index) {
    }

    @Override
    public void onClick(View view) {
        // Only the "more" button is handled here; item taps go through itemClickListener.
        if (view == this.liveMoreButton) {
            TiebaStatic.log(new StatData("c12637"));
            // Dispatched as a response message whose original message carries this page's unique
            // id.
            CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2001627, 10001);
            customResponsedMessage.setmOrginalMessage(new CustomMessage(2001627, this.mTbPageContext.getUniqueId()));
            MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
        }
    }

    public void openLiveRoom(TbPageContext<?> tbPageContext, ThreadInfo threadInfo) {
        // Does nothing unless the context, thread, author and live info are all present.
        if (tbPageContext != null && threadInfo != null && threadInfo.getAuthor() != null && threadInfo.getLiveInfo() != null) {
            String currentAccount = TbadkCoreApplication.getCurrentAccount();
            boolean isOwner = false;
            // With no logged-in account this stays empty and isOwner stays false. Otherwise
            // isOwner is true only when the thread author's user id equals the current account.
            String account = "";
            if (currentAccount != null) {
                isOwner = TextUtils.equals(threadInfo.getAuthor().getUserId(), TbadkCoreApplication.getCurrentAccount());
                account = TbadkCoreApplication.getCurrentAccount();
            }
            AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
            // The tapped room's name comes from its live info user, while the list entries below
            // take their names from each thread's author.
            alaLiveInfoCoreData.fillWithInfoData(threadInfo.getLiveInfo());
            if (threadInfo.getLiveInfo() != null && threadInfo.getLiveInfo().user_info != null) {
                alaLiveInfoCoreData.userName = threadInfo.getLiveInfo().user_info.user_name;
            }
            AlaLiveInfoListCoreData alaLiveInfoListCoreData = new AlaLiveInfoListCoreData();
            alaLiveInfoListCoreData.mLiveInfoList = new ArrayList<>();
            // Every thread in the bound list is added in list order, the tapped one included; with
            // no bound data the list stays empty.
            if (this.threadData != null && !ListUtils.isEmpty(this.threadData.threadList)) {
                for (ThreadInfo thread : (List<ThreadInfo>) (List) this.threadData.threadList) {
                    AlaLiveInfoCoreData liveInfo = buildLiveInfo(thread);
                    alaLiveInfoListCoreData.mLiveInfoList.add(liveInfo);
                }
            }
            // The config gets the page activity, the tapped room, the full list, a fixed source
            // string, the account, the owner flag and the forum name.
            AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(tbPageContext.getPageActivity(), alaLiveInfoCoreData, alaLiveInfoListCoreData, "frs_five_floor_recommend", account, isOwner, null, null, this.mForumName);
            // The room is opened by sending the config as a message rather than by starting an
            // activity here.
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaLiveRoomActivityConfig));
        }
    }

    /**
     * A thread without an author is kept, with userName left unset.
     */
    private AlaLiveInfoCoreData buildLiveInfo(ThreadInfo threadInfo) {
        // threadInfo must be non-null; its live info is copied in through fillWithInfoData.
        AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
        alaLiveInfoCoreData.fillWithInfoData(threadInfo.getLiveInfo());
        if (threadInfo.getAuthor() != null) {
            alaLiveInfoCoreData.userName = threadInfo.getAuthor().getUserName();
        }
        return alaLiveInfoCoreData;
    }
}
