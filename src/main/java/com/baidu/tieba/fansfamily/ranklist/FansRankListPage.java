/*
 * Builds one tab of the fans rank list: a pull-to-refresh list with a header that explains the
 * sort, a paging footer, and a bottom view for the viewer's own rank. The constructor requests
 * page 0. Pull-down resets to page 0 and scrolling to the bottom asks for the next page;
 * mIsRequesting lets only one request be in flight at a time. Each successful response either
 * replaces or appends the adapter data, depending on pageNum, and then advances pageNum. A follow
 * toggle changes the row at once, and a separate attention-update listener later confirms it,
 * rolls it back, or syncs rows changed elsewhere.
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
import com.baidu.tbadk.core.util.ActionCheckHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.pluginAla.R;

public class FansRankListPage implements IAlaViewPagerItemController {

    private View rootView;
    private BdListView listView;
    private FansFamilyMyRankView bottomView;
    /**
     * A value of 1 selects the intimacy header and title, and 2 selects the days-number title. Any
     * other value gets the enter-days header and an empty title.
     */
    private int sortType = 1;
    private FansRankListModel requestModel;
    private LoadingView loadingView;
    private PullRefreshView mPullView;
    /**
     * This unique tag is shared by the model's requests, the pull view and outgoing attention
     * data. Replies carrying it are recognised as this page's own.
     */
    private BdUniqueId pageId = BdUniqueId.gen();
    private FansFamilyRankListAdapter adapter;
    private PbListView footerView;
    /**
     * Taken from the last successful response; it controls whether scrolling to the bottom loads
     * another page.
     */
    private boolean hasMore;
    private String anchorId;
    /**
     * The index of the next page to request. For example, the first load sends pn 0 and moves this
     * to 1, scrolling then sends pn 1 and moves it to 2, and a pull-down sets it back to 0 so the
     * next reply replaces the list.
     */
    private int pageNum = 0;
    /**
     * True while loadingView is attached to rootView; it keeps the loading view from being
     * attached twice or detached when absent.
     */
    private boolean mIsLoading = false;
    /**
     * True while a rank list request is waiting for its response.
     */
    private boolean mIsRequesting = false;
    private Context mContext;

    public FansRankListPage(Context context, String anchorId, int sortType, String anchorHeadUrl) {
        this.mContext = context;
        this.sortType = sortType;
        this.anchorId = anchorId;
        rootView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_fans_rank_list_page_view, null);
        RelativeLayout userDetailBottomLayout = (RelativeLayout) rootView.findViewById(R.id.ala_fans_rank_list_bottom_view);
        bottomView = new FansFamilyMyRankView(userDetailBottomLayout, this.anchorId, this.sortType, anchorHeadUrl);
        listView = (BdListView) rootView.findViewById(R.id.ala_fans_rank_list_view);
        adapter = new FansFamilyRankListAdapter(mContext, this.sortType);
        adapter.setOnItemActionListener(itemClickListener);
        listView.setAdapter(adapter);
        addHeaderView();
        listView.setEmptyView(rootView.findViewById(R.id.ala_fans_rank_empty_view));
        requestModel = new FansRankListModel(pageId);
        requestModel.setListener(responseListener);
        showLoadingView();
        // Set before the first request so that a pull-down or scroll during the initial load
        // cannot start a second request.
        mIsRequesting = true;
        requestModel.requestRankList(this.anchorId, this.sortType, pageNum);

        // The footer is built here but joins the list only after the first successful response
        // calls setNextPage.
        if (footerView == null) {
            footerView = new PbListView(mContext);
            footerView.setSkinType(0);
            footerView.createView();
        }
        mPullView = new PullRefreshView((TbPageContext<?>) PageContextHelper.getPageContext(mContext));
        mPullView.setTag(pageId);
        mPullView.setSkinType(0);
        mPullView.setListPullRefreshListener(new PullRefreshView.OnPullRefreshListener() {
            @Override
            public void onListPullRefresh(boolean isSubPullDown) {
                // A pull-down is ignored while any request is pending. Otherwise pageNum is reset
                // so that the reply replaces the list instead of appending to it.
                if (requestModel != null && !mIsRequesting) {
                    pageNum = 0;
                    mIsRequesting = true;
                    requestModel.requestRankList(FansRankListPage.this.anchorId, FansRankListPage.this.sortType, pageNum);
                }
            }
        });
        listView.setPullRefresh(mPullView);
        listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // pageNum already points past the last loaded page, so it is sent unchanged.
                if (hasMore && !mIsRequesting && requestModel != null) {
                    mIsRequesting = true;
                    requestModel.requestRankList(FansRankListPage.this.anchorId, FansRankListPage.this.sortType, pageNum);
                }
            }
        });

        // Kept registered until onDestory. It also hears attention changes that other pages
        // publish.
        MessageManager.getInstance().registerListener(mAttentionListener);
    }

    private void addHeaderView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.fans_family_user_manager_text_size_24));
        textView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.fans_family_user_manager_padding_42), mContext
                .getResources().getDimensionPixelSize(R.dimen.fans_family_card_view_margin_24), 0, mContext
                .getResources().getDimensionPixelSize(R.dimen.fans_family_card_view_margin_20));
        // The header text follows sortType. Any value other than 1 gets the enter-days
        // explanation.
        if (sortType == 1) {
            textView.setText(mContext.getString(R.string.ala_fans_rank_intimate_explanation));
        } else {
            textView.setText(mContext.getString(R.string.ala_fans_rank_enter_days_explanation));
        }
        listView.addHeaderView(textView);
    }

    private FansFamilyRankListAdapter.OnItemActionListener itemClickListener = new FansFamilyRankListAdapter.OnItemActionListener() {
        @Override
        public void onItemClick(View view, int position) {
            AlaLiveUserInfoData alaLiveUserInfoData = adapter.getUserInfo(position);
            // The row toggles only when it has a positive user id and family info and
            // ActionCheckHelper allows the action. follow_status is flipped (nonzero becomes 0, 0
            // becomes 1) and redrawn before the server answers. The request is tagged with pageId
            // so that mAttentionListener can confirm it or roll it back.
            if (alaLiveUserInfoData != null && alaLiveUserInfoData.userId > 0 && alaLiveUserInfoData.familyInfo != null && ActionCheckHelper.checkCanOperate(mContext)) {
                boolean isFollow = alaLiveUserInfoData.follow_status != 0;
                alaLiveUserInfoData.follow_status = isFollow ? 0 : 1;
                adapter.notifyDataSetChanged();
                AlaAttentionData attentionData = new AlaAttentionData();
                attentionData.setUserId(String.valueOf(alaLiveUserInfoData.userId));
                attentionData.setPortrait(alaLiveUserInfoData.portrait);
                attentionData.setPageId(pageId);
                attentionData.setIsAttention(!isFollow);
                AlaAttentionManager.getInstance().updateAttention(String.valueOf(alaLiveUserInfoData.userId), attentionData);
            }
        }

        @Override
        public void onFollowClick(View view, int position) {
            AlaLiveUserInfoData alaLiveUserInfoData = adapter.getUserInfo(position);
            if (alaLiveUserInfoData != null && alaLiveUserInfoData.userId > 0) {
                // This holds the current account id, not an image. The row counts as self when its
                // user id string equals that id.
                String portrait = "";
                if (!StringUtils.isNull(TbadkCoreApplication.getCurrentAccount())) {
                    portrait = TbadkCoreApplication.getCurrentAccount();
                }
                boolean self = false;
                String userId = String.valueOf(alaLiveUserInfoData.userId);
                if (!StringUtils.isNull(portrait) && userId.equals(portrait)) {
                    self = true;
                }
                PersonPolymericActivityConfig config = new PersonPolymericActivityConfig(mContext).createNormalConfig(alaLiveUserInfoData.userId, self, false);
                // Posts the personal-page config built above under command 2002001. No rank data
                // changes here.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        }
    };

    private FansRankListModel.RankListResponseListener responseListener = new FansRankListModel.RankListResponseListener() {
        @Override
        public void onRankListResponse(AlaFansRankListResponsedMessage message) {
            if (message != null) {
                // The flags are cleared on any non-null reply, errors included, so the user can
                // retry by pulling down or scrolling.
                mIsRequesting = false;
                hideLoadingView();
                listView.completePullRefresh();
                // On an error, pageNum and hasMore stay the same, so the next scroll asks for the
                // same page again.
                if (message.getError() != 0) {
                    if (!StringUtils.isNull(message.getErrorString())) {
                        UtilHelper.showToast(mContext, message.getErrorString());
                    } else {
                        UtilHelper.showToast(mContext, mContext.getString(R.string.ala_fans_rank_list_failed));
                    }
                } else {
                    // Page 0 means a first load or a refresh, so the rows are replaced instead of
                    // appended.
                    if (pageNum == 0) {
                        adapter.setDatas(message.userInfoList);
                    } else {
                        adapter.appendDatas(message.userInfoList);
                    }
                    hasMore = message.hasMore;
                    // Advanced only after a successful reply, so the value always equals the
                    // number of pages loaded since the last reset.
                    pageNum++;
                    if (hasMore) {
                        showLoadMoreFooter();
                    } else {
                        showNoMoreFooter();
                    }
                    // 当前登录账号是主播
                    if (anchorId.equals(TbadkCoreApplication.getCurrentAccount())) {
                        bottomView.hide();
                        return;
                    }
                    // The own-rank bar needs the viewer's user info with family info; without it
                    // the bar is hidden.
                    if (message.userInfo == null || message.userInfo.familyInfo == null) {
                        bottomView.hide();
                        return;
                    }
                    // 普通用户已加入家族
                    if (message.userInfo.familyInfo.join_status == 1) {
                        // The bar is shown only when join_status is 1; any other status hides it.
                        bottomView.bind(message.userInfo);
                    } else {
                        bottomView.hide();
                    }
                }
            }
        }
    };


    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public void onChangeSkinType(int type) {

    }

    @Override
    public void enterBackground() {

    }

    @Override
    public void enterForeground() {

    }

    @Override
    public void onDestory() {
        MessageManager.getInstance().unRegisterListener(mAttentionListener);
        hideLoadingView();
        if (mPullView != null) {
            mPullView.release();
        }
        if (requestModel != null) {
            requestModel.onDestory();
        }
    }

    @Override
    public String getTitle() {
        String title = "";
        if (sortType == 2) {
            title = mContext.getString(R.string.ala_fans_rank_list_days_number);
        } else if (sortType == 1) {
            title = mContext.getString(R.string.ala_fans_rank_list_intimate);
        }
        return title;
    }

    public void showLoadMoreFooter() {
        // setNextPage attaches the shared footer. Calling it again from either footer method only
        // switches the footer's state.
        listView.setNextPage(footerView);
        footerView.showLoadMore();
    }

    public void showNoMoreFooter() {
        listView.setNextPage(footerView);
        footerView.showNoMore();
    }

    public void showLoadingView() {
        // The view is created only when none is attached, so repeated calls leave a single loading
        // view.
        if (rootView != null && !mIsLoading && loadingView == null) {
            loadingView = new LoadingView(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.fans_family_card_view_margin_29));
            loadingView.setSkinType(0);
            loadingView.onChangeSkinType();
            loadingView.attachView(rootView, false);
            mIsLoading = true;
        }
    }

    public void hideLoadingView() {
        // The view is detached and dropped so that a later showLoadingView can build a fresh one.
        if (mIsLoading) {
            if (loadingView != null) {
                loadingView.dettachView(rootView);
                loadingView = null;
            }
            mIsLoading = false;
        }
    }


    private CustomMessageListener mAttentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage instanceof UpdateAttentionMessage) {
                UpdateAttentionMessage updateAttentionMessage = (UpdateAttentionMessage) customResponsedMessage;
                if (updateAttentionMessage != null && updateAttentionMessage.getData() != null
                        && !StringUtils.isNull(updateAttentionMessage.getData().toUid)) {
                    // On success, a reply tagged with this page's pageId was already applied to
                    // the row, so it only shows a toast when following. Replies from other sources
                    // update the matching row through the adapter.
                    if (((UpdateAttentionMessage.AttentionData) updateAttentionMessage.getData()).isSuccess) {
                        Message msg = updateAttentionMessage.getOrginalMessage();
                        if (msg != null && msg.getTag() != null && msg.getTag().equals(pageId)) {
                            if (updateAttentionMessage.getData().isAttention) {
                                UtilHelper.showToast(mContext, mContext.getString(R.string.had_attention));
                            }
                        } else {
                            if (adapter != null) {
                                adapter.updateFollowStatus(updateAttentionMessage.getData().toUid, updateAttentionMessage.getData().isAttention);
                            }
                        }
                    } else {
                        Message msg = updateAttentionMessage.getOrginalMessage();
                        // A failure is handled only for this page's own request. It shows the
                        // server error text if there is one and sets the row back to the opposite
                        // of the requested state, undoing the toggle made in onItemClick. Failures
                        // from other sources are ignored.
                        if (msg != null && msg.getTag() != null && msg.getTag().equals(pageId)) {
                            if (!StringUtils.isNull(updateAttentionMessage.getData().errorString)) {
                                UtilHelper.showToast(mContext, updateAttentionMessage.getData().errorString);
                            }
                            if (adapter != null) {
                                adapter.updateFollowStatus(updateAttentionMessage.getData().toUid, !updateAttentionMessage.getData().isAttention);
                            }
                        }
                    }
                }
            }
        }
    };


}
