/*
 * Builds one tab page of a paged fans ranking list by inflating its layout and wiring a list
 * adapter, a pull-to-refresh header and a scroll-to-bottom pager to a model that fetches pages by
 * number. Each answer arrives through modelCallback, which replaces the list on page 0 and appends
 * otherwise, advances pn and picks the next-page footer. Follow clicks flip a row at once and send
 * an attention update tagged with pageId, and a framework-wide listener then toasts, reverts, or
 * syncs changes made elsewhere. The constructor registers that listener and onDestory unregisters
 * it, so the two calls must stay paired.
 */
package com.baidu.tieba.fansfamily.ranklist;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.ala.view.tabhost.IAlaViewPagerItemController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.ToastManager;
import com.baidu.tbadk.core.view.BasePullView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.AppResIds;

public class FansRankListPanel implements IAlaViewPagerItemController {
    private Context mContext;
    /**
     * Only the values 1 and 2 pick specific text: 1 gives the intimacy header and title, 2 gives
     * the days header and title, and any other value gets the days header with an empty title.
     */
    private int rankType = 1;
    /**
     * Tags model requests, attention updates and the pull view, so replies from this panel can be
     * told apart from those of other pages.
     */
    private BdUniqueId pageId = BdUniqueId.gen();
    /**
     * Next page number to request. It is incremented only after a successful load, and a value of
     * 0 makes the next answer replace the list instead of extending it.
     */
    private int pn = 0;
    private BdListView listView;
    private FansRankFooter footer;
    private FansRankListAdapter adapter;
    private FansRankListModel model;
    private LoadingView loadingView;
    private View rootView;
    private PullRefreshView mPullView;
    private PbListView pbListView;
    /**
     * Copied from the last successful answer; scroll-to-bottom only requests another page while it
     * is true.
     */
    private boolean hasMore;
    private String anchorId;
    /**
     * mIsLoading tracks whether loadingView is attached, while mIsRequesting blocks refresh and
     * paging from starting a second request while one is pending.
     */
    private boolean mIsLoading = false;
    private boolean mIsRequesting = false;
    private FansRankListAdapter.FansRankItemListener itemListener = new FansRankListAdapter.FansRankItemListener() {
        @Override
        public void onFollowClick(View v, int position) {
            AlaLiveUserInfoData data = adapter.getUserInfo(position);
            // A user id of 0 or less, or a missing familyInfo, makes the click do nothing.
            if (data != null && data.userId > 0 && data.familyInfo != null) {
                if (LoginHelper.checkLogin(mContext)) {
                    // toggle the follow state locally before the request is answered
                    boolean isAttention = data.follow_status != 0;
                    // Any nonzero status counts as followed, so 1 becomes 0 and the request below
                    // asks to unfollow, while 0 becomes 1 and asks to follow.
                    data.follow_status = isAttention ? 0 : 1;
                    adapter.notifyDataSetChanged();
                    AlaAttentionData alaAttentionData = new AlaAttentionData();
                    alaAttentionData.setUserId(String.valueOf(data.userId));
                    alaAttentionData.setPortrait(data.portrait);
                    // The listener below matches this tag to decide whether a reply answers this
                    // panel's own click.
                    alaAttentionData.setPageId(pageId);
                    alaAttentionData.setIsAttention(!isAttention);
                    AlaAttentionManager.getInstance().updateAttention(String.valueOf(data.userId), alaAttentionData);
                }
            }
        }

        @Override
        public void onHeadClick(View v, int position) {
            AlaLiveUserInfoData data = adapter.getUserInfo(position);
            if (data != null && data.userId > 0) {
                String uid = "";
                if (!StringUtils.isNull(TbadkCoreApplication.getCurrentAccount())) {
                    uid = TbadkCoreApplication.getCurrentAccount();
                }
                String portraitId = String.valueOf(data.userId);
                // Only true when someone is logged in and the clicked user's id equals that
                // account, e.g. account "42" clicking user 42.
                boolean isMyCenter = !StringUtils.isNull(uid) && portraitId.equals(uid);
                PersonPolymericActivityConfig config = new PersonPolymericActivityConfig(mContext).createNormalConfig(data.userId, isMyCenter, false);
                // The profile page is not opened here; the config is handed to the framework as a
                // custom message.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        }
    };

    /**
     * Receives attention updates from every page, not only this one, which is why each branch
     * checks the original message's tag.
     */
    private CustomMessageListener mAttentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage instanceof UpdateAttentionMessage) {
                UpdateAttentionMessage message = (UpdateAttentionMessage) customResponsedMessage;
                if (message == null || message.getData() == null || StringUtils.isNull(message.getData().toUid)) {
                    return;
                }
                if (message.getData().isSuccess) {
                    Message orgMessage = message.getmOrginalMessage();
                    // The row was already flipped on click, so a reply to this panel's own request
                    // only needs a toast; updates started elsewhere are copied into the matching
                    // row instead.
                    if (orgMessage != null && orgMessage.getTag() != null && orgMessage.getTag().equals(pageId)) {
                        ToastManager.getInstance().showToast(mContext.getString(AppResIds.string.attention_success));
                    } else if (adapter != null) {
                        adapter.updateFollowState(message.getData().toUid, message.getData().isAttention);
                    }
                } else {
                    Message orgMessage = message.getmOrginalMessage();
                    // Failures of requests sent by other pages are ignored here, because their
                    // rows were never changed by this panel.
                    if (orgMessage != null && orgMessage.getTag() != null && orgMessage.getTag().equals(pageId)) {
                        if (!StringUtils.isNull(message.getData().errorString)) {
                            ToastManager.getInstance().showToast(message.getData().errorString);
                        }
                        // the request failed, so restore the previous follow state
                        if (adapter != null) {
                            // Writes the negation of the reported isAttention so the row goes back
                            // from the state the click set.
                            adapter.updateFollowState(message.getData().toUid, !message.getData().isAttention);
                        }
                    }
                }
            }
        }
    };

    private FansRankListModel.FansRankListCallback modelCallback = new FansRankListModel.FansRankListCallback() {
        @Override
        public void onLoaded(AlaFansRankListResponsedMessage responsedMessage) {
            if (responsedMessage != null) {
                // Cleared before the error check, so refresh and paging work again even after a
                // failed page.
                mIsRequesting = false;
                hideLoadingView();
                listView.completePullRefresh();
                if (responsedMessage.getError() != 0) {
                    if (!StringUtils.isNull(responsedMessage.getErrorString())) {
                        ToastManager.getInstance().showToast(responsedMessage.getErrorString());
                    } else {
                        ToastManager.getInstance().showToast(mContext.getString(AppResIds.string.neterror));
                    }
                    // On error pn and the list stay unchanged, so the next scroll or refresh asks
                    // for the same page again.
                    return;
                }
                // Example: the first answer arrives with pn 0 and replaces the list, then pn
                // becomes 1; scrolling to the bottom asks for page 1, which is appended, and pn
                // becomes 2.
                if (pn == 0) {
                    adapter.setDatas(responsedMessage.userInfoList);
                } else {
                    adapter.addDatas(responsedMessage.userInfoList);
                }
                hasMore = responsedMessage.hasMore;
                pn++;
                if (hasMore) {
                    showNextPageLoading();
                } else {
                    showNoMoreFooter();
                }
                // The bottom footer shows the viewer's own entry only when the viewer is not the
                // anchor and the answer's userInfo has a family join_status of 1; otherwise it is
                // hidden.
                if (!anchorId.equals(TbadkCoreApplication.getCurrentAccount()) && responsedMessage.userInfo != null && responsedMessage.userInfo.familyInfo != null && responsedMessage.userInfo.familyInfo.join_status == 1) {
                    footer.showFooter(responsedMessage.userInfo);
                } else {
                    footer.hideFooter();
                }
            }
        }
    };

    public FansRankListPanel(Context context, String anchorId, int type) {
        mContext = context;
        rankType = type;
        this.anchorId = anchorId;
        // The layout is inflated without a parent, and getPanelView returns it so the tab host can
        // attach it.
        rootView = LayoutInflater.from(mContext).inflate(AppResIds.layout.ala_fans_rank_list_page_view, null);
        RelativeLayout bottomView = (RelativeLayout) rootView.findViewById(AppResIds.id.ala_fans_rank_list_bottom_view);
        footer = new FansRankFooter(bottomView, this.anchorId, rankType);
        listView = (BdListView) rootView.findViewById(AppResIds.id.ala_fans_rank_list_view);
        adapter = new FansRankListAdapter(mContext, rankType);
        adapter.setItemListener(itemListener);
        listView.setAdapter(adapter);
        addHeaderView();
        listView.setEmptyView(rootView.findViewById(AppResIds.id.ala_fans_rank_empty_view));
        model = new FansRankListModel(pageId);
        model.setCallback(modelCallback);
        showLoadingView();
        // The first page is requested right away, and marking it pending keeps a pull refresh from
        // sending a duplicate request before it answers.
        mIsRequesting = true;
        model.requestList(this.anchorId, rankType, pn);
        if (pbListView == null) {
            pbListView = new PbListView(mContext);
            pbListView.setSkinType(0);
            pbListView.initView();
        }
        // Expects the context to resolve to a TbPageContext, since the result is cast directly.
        mPullView = new PullRefreshView((TbPageContext) PageContextHelper.getPageContext(mContext));
        mPullView.setTag(pageId);
        mPullView.setSkinType(0);
        mPullView.setListener(new BasePullView.OnRefreshListener() {
            @Override
            public void onRefresh(boolean fromPull) {
                if (model != null && !mIsRequesting) {
                    // Resetting to page 0 makes the answer replace the current rows rather than
                    // append to them.
                    pn = 0;
                    mIsRequesting = true;
                    model.requestList(FansRankListPanel.this.anchorId, rankType, pn);
                }
            }
        });
        listView.setPullRefresh(mPullView);
        listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (hasMore && !mIsRequesting && model != null) {
                    mIsRequesting = true;
                    // Uses pn as already advanced by the last successful answer, so this asks for
                    // the page after the rows on screen.
                    model.requestList(FansRankListPanel.this.anchorId, rankType, pn);
                }
            }
        });
        // Must be balanced by the unregister call in onDestory, or updates keep reaching a
        // destroyed panel.
        MessageManager.getInstance().registerListener(mAttentionListener);
    }

    private void addHeaderView() {
        TextView head = new TextView(mContext);
        head.setTextColor(mContext.getResources().getColor(AppResIds.color.cp_cont_d));
        // The unit matches the pixel size returned by getDimensionPixelSize.
        head.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds24));
        // Only left and top padding are set, which offsets the explanation text from the list's
        // corner.
        head.setPadding(mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds34), mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds32), 0, 0);
        // Any type other than 1 shows the days explanation.
        if (rankType == 1) {
            head.setText(mContext.getString(AppResIds.string.ala_fans_rank_intimate_explanation));
        } else {
            head.setText(mContext.getString(AppResIds.string.ala_fans_rank_enter_days_explanation));
        }
        listView.addHeaderView(head);
    }

    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public String getTitle() {
        String fansCount = "";
        if (rankType == 2) {
            fansCount = mContext.getString(AppResIds.string.ala_fans_rank_list_days_number);
        } else if (rankType == 1) {
            fansCount = mContext.getString(AppResIds.string.ala_fans_rank_list_intimate);
        }
        return fansCount;
    }

    @Override
    public void onChangeSkinType(int skinType) {

    }

    @Override
    public void enterBackground() {

    }

    @Override
    public void enterForeground() {

    }

    @Override
    public void onDestory() {
        // Unregistering first stops follow updates from touching the adapter while the rest is
        // released.
        MessageManager.getInstance().unRegisterListener(mAttentionListener);
        hideLoadingView();
        if (mPullView != null) {
            mPullView.release();
        }
        if (model != null) {
            model.onDestory();
        }
    }

    public void showNextPageLoading() {
        // The same pbListView serves as the footer in both states; only its mode is switched
        // between loading and no-more.
        listView.setNextPage(pbListView);
        pbListView.showLoading();
    }

    public void showNoMoreFooter() {
        listView.setNextPage(pbListView);
        pbListView.showNoMore();
    }

    public void showLoadingView() {
        // Makes the call safe to repeat: while a loading view is already shown, or before the root
        // view exists, nothing is added.
        if (rootView == null || this.mIsLoading || loadingView != null) {
            return;
        }
        loadingView = new LoadingView(mContext, mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds248));
        loadingView.setSkinType(0);
        loadingView.onChangeSkinType();
        loadingView.attachView(rootView, false);
        this.mIsLoading = true;
    }

    public void hideLoadingView() {
        // Dropping the reference after detaching lets a later showLoadingView create a fresh view.
        if (this.mIsLoading) {
            if (loadingView != null) {
                loadingView.detachView(rootView);
                loadingView = null;
            }
            this.mIsLoading = false;
        }
    }
}
