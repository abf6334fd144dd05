/*
 * Shows a horizontal list of recommended live threads inside the forum list. setData keeps the
 * RecommendLiveData, sends a message for the first live, fills InsertLiveListAdapter and applies
 * the skin. A tap on an item sends a message and then opens the live room, with live info for
 * every thread in the list. The "more" button dispatches a response message carrying the page's
 * unique id. While the horizontal list is being swiped and holds more than one live, the host
 * page's swipe-back is turned off; afterwards it goes back to the value read at construction.
 */
package com.baidu.tieba.ala.livecard.view;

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
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.livecard.adapters.InsertLiveListAdapter;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.horizonalList.widget.AdapterView;
import com.baidu.tieba.pb.ThreadSkinView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.RecommendLiveData;

import java.util.ArrayList;
import java.util.List;

public class FrsInsertLiveCard extends BaseCard2<RecommendLiveData> implements ForumAware {
    /**
     * Stays null until setData gets non-null data; the swipe handler and openLiveRoom both read
     * it.
     */
    private RecommendLiveData recData;
    private String mForumName;
    public ParentDisallowInterceptHListView listView;
    /**
     * Holds the host page's swipe-back setting as read in the constructor, and enableSwipeBack
     * restores exactly this value. It stays true when the page is neither a BaseActivity nor a
     * BaseFragmentActivity.
     */
    private boolean swipeBackEnabled = true;
    /**
     * The position indexes the list adapter. The item message is sent before the room opens, and a
     * null thread makes both calls do nothing.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ThreadData threadData = FrsInsertLiveCard.this.adapter.getThreadData(position);
            FrsInsertLiveCard.this.sendLiveItemMessage(threadData);
            FrsInsertLiveCard.this.openLiveRoom(FrsInsertLiveCard.this.mTbPageContext, threadData);
        }
    };
    /**
     * Field initializers run after BaseCard2's constructor returns, so these lookups rely on
     * getView() already holding the inflated layout.
     */
    public ForbidParentSwipeBackRelativeLayout swipeLayout = (ForbidParentSwipeBackRelativeLayout) getView().findViewById(2131690997);
    public ThreadSkinView skinView = (ThreadSkinView) getView().findViewById(2131690982);
    public TextView liveLabel = (TextView) getView().findViewById(R.id.frs_insert_live_label);
    public TextView moreButton = (TextView) getView().findViewById(R.id.frs_insert_live_more);
    public RelativeLayout topLayout = (RelativeLayout) getView().findViewById(R.id.frs_insert_live_top);
    public LinearLayout contentLayout = (LinearLayout) getView().findViewById(R.id.frs_card_content_layout);
    public View dividerLine = getView().findViewById(2131690589);
    public InsertLiveListAdapter adapter;

    public FrsInsertLiveCard(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        // The list view is set up in the constructor body, after all the field initializers have
        // run.
        this.listView = (ParentDisallowInterceptHListView) getView().findViewById(R.id.frs_insert_live_listview);
        this.listView.setDividerWidth(this.mContext.getResources().getDimensionPixelSize(2131296287));
        this.listView.setBackgroundResource(2130842219);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setSelector(tbPageContext.getPageActivity().getResources().getDrawable(2130842219));
        this.adapter = new InsertLiveListAdapter(tbPageContext);
        this.listView.setAdapter(this.adapter);
        // The card itself handles the more button's clicks; onClick acts only when the view is
        // moreButton.
        this.moreButton.setOnClickListener(this);
        // Only these two page types are read; for any other page, swipeBackEnabled keeps its
        // default of true.
        if (this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
            this.swipeBackEnabled = ((BaseActivity) this.mTbPageContext.getOrignalPage()).isSwipeBackEnabled();
        } else if (this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
            this.swipeBackEnabled = ((BaseFragmentActivity) this.mTbPageContext.getOrignalPage()).isSwipeBackEnabled();
        }
        // While the horizontal list has more than one live to scroll, the page must not swipe back
        this.swipeLayout.setSwipeControlInterface(new SwipeBackLayout.SwipeControlInterface() {
            @Override
            public void disableSwipeBack() {
                // Swipe-back is turned off only when recData holds at least two live threads; with
                // zero or one, the page's setting is left as it was.
                if (FrsInsertLiveCard.this.recData != null && !ListUtils.isEmpty(FrsInsertLiveCard.this.recData.liveThreadList) && FrsInsertLiveCard.this.recData.liveThreadList.size() > 1) {
                    if (FrsInsertLiveCard.this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
                        ((BaseActivity) FrsInsertLiveCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(false);
                    } else if (FrsInsertLiveCard.this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) FrsInsertLiveCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(false);
                    }
                }
            }

            @Override
            public void enableSwipeBack() {
                // Restores the captured value rather than plain true, so a page that started with
                // swipe-back off keeps it off.
                if (FrsInsertLiveCard.this.mTbPageContext.getOrignalPage() instanceof BaseActivity) {
                    ((BaseActivity) FrsInsertLiveCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(FrsInsertLiveCard.this.swipeBackEnabled);
                } else if (FrsInsertLiveCard.this.mTbPageContext.getOrignalPage() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) FrsInsertLiveCard.this.mTbPageContext.getOrignalPage()).setSwipeBackEnabled(FrsInsertLiveCard.this.swipeBackEnabled);
                }
            }
        });
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        // Repaints only when the skin type differs from the last one applied; mSkinType then
        // records the new type.
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.swipeLayout, 2130837601);
            SkinManager.setViewTextColor(this.liveLabel, 2131559005);
            SkinManager.setViewTextColor(this.moreButton, 2131558997);
            SkinManager.setBackgroundColor(this.dividerLine, 2131558950);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.frs_ala_insert_rec_live_layout;
    }

    @Override
    public void setData(RecommendLiveData data) {
        // Null data leaves the previous data, the list contents and the skin unchanged.
        if (data != null) {
            this.recData = data;
            // The first-live message goes out on every setData call, before the adapter gets the
            // new list.
            sendFirstLiveMessage();
            this.adapter.setData(data.liveThreadList);
            // Applies the app's current skin; onChangeSkinType skips the repaint when the skin has
            // not changed.
            onChangeSkinType(getTbPageContext(), TbadkCoreApplication.getInst().getSkinType());
        }
    }

    private void sendFirstLiveMessage() {
        // An empty list sends nothing; otherwise only the element at index 0 is sent, not the
        // whole list.
        if (!ListUtils.isEmpty(this.recData.liveThreadList)) {
            CustomMessage customMessage = new CustomMessage(2921017);
            customMessage.setData(this.recData.liveThreadList.get(0));
            MessageManager.getInstance().sendMessage(customMessage);
        }
    }

    /**
     * Does nothing for a null thread; otherwise it sends the message first and then logs the tap.
     */
    private void sendLiveItemMessage(ThreadData threadData) {
        if (threadData != null) {
            CustomMessage customMessage = new CustomMessage(2921018);
            customMessage.setData(threadData);
            MessageManager.getInstance().sendMessage(customMessage);
            TiebaStatic.log(new StatisticItem("c12638"));
        }
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void setSkinType(int skinType) {
    }

    @Override
    public void onClick(View view) {
        if (view == this.moreButton) {
            TiebaStatic.log(new StatisticItem("c12637"));
            // The response is dispatched directly, without a request, and its original message
            // carries this page's unique id.
            CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2001627, 10001);
            customResponsedMessage.setOrginalMessage(new CustomMessage(2001627, this.mTbPageContext.getUniqueId()));
            MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
        }
    }

    /**
     * Does nothing unless the context, the thread, its author and its live info are all present.
     */
    public void openLiveRoom(TbPageContext<?> tbPageContext, ThreadData threadData) {
        boolean isOwner;
        if (tbPageContext != null && threadData != null && threadData.getAuthor() != null && threadData.getLiveInfo() != null) {
            // With no account logged in, account stays empty and isOwner is false; with one,
            // isOwner is true only when the author's user id equals the account.
            String account = "";
            if (TbadkCoreApplication.getCurrentAccount() != null) {
                String userId = threadData.getAuthor().getUserId();
                account = TbadkCoreApplication.getCurrentAccount();
                isOwner = TextUtils.equals(userId, account);
            } else {
                isOwner = false;
            }
            AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
            alaLiveInfoCoreData.fillWithInfoData(threadData.getLiveInfo());
            // The tapped live takes its user name from the live info's user_info, while list
            // entries built by buildLiveInfo take it from the thread author.
            if (!(threadData.getLiveInfo() == null || threadData.getLiveInfo().user_info == null)) {
                alaLiveInfoCoreData.userName = threadData.getLiveInfo().user_info.user_name;
            }
            AlaLiveInfoListCoreData alaLiveInfoListCoreData = new AlaLiveInfoListCoreData();
            alaLiveInfoListCoreData.mLiveInfoList = new ArrayList();
            // Holds one entry per thread in recData, in list order, including the tapped one; it
            // stays empty when recData is null or its list is empty.
            if (this.recData != null && !ListUtils.isEmpty(this.recData.liveThreadList)) {
                for (ThreadData liveThread : (List<ThreadData>) (List) this.recData.liveThreadList) {
                    AlaLiveInfoCoreData liveInfo = buildLiveInfo(liveThread);
                    alaLiveInfoListCoreData.mLiveInfoList.add(liveInfo);
                }
            }
            // The room is opened by sending this config as a message through MessageManager, not
            // by starting an activity here.
            AlaLiveRoomActivityConfig alaLiveRoomActivityConfig = new AlaLiveRoomActivityConfig(tbPageContext.getPageActivity(), alaLiveInfoCoreData, alaLiveInfoListCoreData, "frs_five_floor_recommend", account, isOwner, (String) null, (String) null, this.mForumName);
            CustomMessage customMessage = new CustomMessage(2002001, alaLiveRoomActivityConfig);
            MessageManager.getInstance().sendMessage(customMessage);
        }
    }

    /**
     * A thread without an author is kept, with userName left unset.
     */
    private AlaLiveInfoCoreData buildLiveInfo(ThreadData threadData) {
        // Expects a non-null thread; its live info goes straight to fillWithInfoData without a
        // check.
        AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
        alaLiveInfoCoreData.fillWithInfoData(threadData.getLiveInfo());
        if (threadData.getAuthor() != null) {
            alaLiveInfoCoreData.userName = threadData.getAuthor().getUserName();
        }
        return alaLiveInfoCoreData;
    }
}
