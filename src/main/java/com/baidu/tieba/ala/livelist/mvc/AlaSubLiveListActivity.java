/*
 * Shows one sub live list screen and leaves loading and paging to AlaSubLiveListPresenter.
 * onCreate reads the title and list id from the intent, builds the views, then creates the
 * presenter and calls its initData. The pull-to-refresh, scroll-to-bottom and scroll-stop
 * listeners forward to the presenter. The public show, hide, setLiveList and next-page methods
 * update the screen from outside. Tapping an item sends a message that opens the live room with
 * every loaded item. onStop releases AlaStateManager and onDestroy hands cleanup to the presenter.
 */
package com.baidu.tieba.ala.livelist.mvc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoDataView;
import com.baidu.tbadk.core.view.NoDataViewFactory;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.loading.RefreshView;
import com.baidu.tbadk.util.BdListViewHelper;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.AlaStateManager;
import com.baidu.tieba.ala.ItemClickListener;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlaSubLiveListActivity extends BaseActivity<AlaSubLiveListActivity> {

    private BdListView listView;
    private SubLiveListAdapter adapter;
    private View mRootView;
    private NavigationBar mNavigationBar;
    private PullRefreshView mPullView;
    private PbListView nextPageView;
    private LoadingView loadingView;
    private NoDataView mNoDataView;
    //网络错误提示View
    private NoNetworkView noNetworkView;
    private RefreshView mRefreshView;
    /**
     * Footer height in pixels, taken from ds110 in initView; resetNextPage puts it back after
     * other sizes were used.
     */
    private int nextPageHeight = 0;
    /**
     * Comes from the sub_live_list_id intent extra and stays 0 when there is no intent or no
     * extra.
     */
    private int subLiveListId = 0;
    /**
     * Never left empty after initIntentData: it falls back to the ala_live string.
     */
    private String subLiveTitle;

    private AlaSubLiveListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because initView puts subLiveTitle on the navigation bar.
        initIntentData();
        initView();
        setContentView(mRootView);
        // The presenter only exists after the views are built; the pull and bottom listeners check
        // it for null before using it.
        presenter = new AlaSubLiveListPresenter(this);
        presenter.initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            subLiveTitle = intent.getStringExtra("sub_live_title");
            subLiveListId = intent.getIntExtra("sub_live_list_id", 0);
        }
        // When StringUtils.isNull reports the extra missing, the generic ala_live title is used.
        if (StringUtils.isNull(subLiveTitle)) {
            subLiveTitle = getResources().getString(R.string.ala_live);
        }
    }

    public int getSubLiveListId() {
        return subLiveListId;
    }

    public String getSubLiveTitle() {
        return subLiveTitle;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AlaStateManager is released each time the screen stops, not only when it is destroyed.
        AlaStateManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void initView() {
        // Inflated without a parent; onCreate installs it with setContentView, and the loading,
        // empty and refresh views later attach to this root.
        mRootView = View.inflate(getPageContext().getPageActivity(), R.layout.ala_live_list_acitivity, null);
        mNavigationBar = (NavigationBar) mRootView.findViewById(R.id.view_navigation_bar);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setTitleText(subLiveTitle);
        listView = (BdListView) mRootView.findViewById(R.id.ala_live_list);
        adapter = new SubLiveListAdapter(getPageContext(), itemClickListener);
        listView.setAdapter(adapter);
        mPullView = new PullRefreshView(getPageContext());
        mPullView.setTag(getPageContext().getUniqueId());
        mPullView.setListPullRefreshListener(refreshListener);
        listView.setPullRefresh(mPullView);
        BdListViewHelper.attach(getPageContext().getPageActivity(), listView, BdListViewHelper.HeadType.DEFAULT);
        nextPageView = new PbListView(getPageContext().getPageActivity());
        nextPageView.createView();
        nextPageView.setBackgroundRes(R.drawable.addresslist_item_bg);
        nextPageView.setTextColor(SkinManager.getColor(R.color.cp_cont_d));
        nextPageView.setSkinType(TbadkCoreApplication.getInst().getSkinType());
        listView.setNextPage(nextPageView);
        listView.setOnSrollToBottomListener(mOnScrollToBottomListener);
        // scrollStopListener is called only after the list has been still for 1000 ms.
        listView.setOnScrollStopDelayedListener(scrollStopListener, 1000);
        noNetworkView = (NoNetworkView) mRootView.findViewById(R.id.ala_live_list_no_network);
        // The ds110 dimension is turned into pixels once here and kept for resetNextPage.
        nextPageHeight = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds110);
        nextPageView.setNextPageHeight(nextPageHeight);
    }

    /**
     * 显示加载动画
     */
    public void showLoadingView() {
        if (getPageContext() != null) {
            if (mRootView != null) {
                // Each call creates and attaches a new LoadingView; hideLoadingView detaches only
                // the one stored last.
                loadingView = new LoadingView(getPageContext().getPageActivity());
                loadingView.attachView(mRootView, true);
                loadingView.onChangeSkinType();
            }
        }
    }

    /**
     * 隐藏loadingview
     */
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.dettachView(mRootView);
            // Clearing the field makes a second hide call do nothing.
            loadingView = null;
        }
    }

    /**
     * 显示没有更多数据
     */
    public void showNoMoreData() {
        if (nextPageView != null) {
            nextPageView.setText(getPageContext().getResources().getString(R.string.list_no_more));
            // The footer shows list_no_more as its end state; resetNextPage clears it again.
            nextPageView.showEnd();
        }
    }

    /**
     * 重置nextpageview
     */
    public void resetNextPage() {
        if (nextPageView != null) {
            // This undoes showNoMoreData: it resets the footer state, hides the end text and sets
            // the height back to nextPageHeight.
            nextPageView.resetState();
            nextPageView.hideEnd();
            nextPageView.setHeight(nextPageHeight);
        }
    }

    /**
     * 结束分页
     */
    public void showNextPageEnd() {
        nextPageView.showEnd();
    }

    /**
     * 调整nextpage结构的高度
     */
    public void setNextPageHeightLarge() {
        if (nextPageView != null) {
            nextPageView.setNextPageHeight(TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(R.dimen.ds140));
        }
    }

    /**
     * 显示空白页面
     *
     * @param stringResId StringId
     */
    private void showNoDataViewWithText(int stringResId) {
        // The empty view is created lazily once and then reused; later calls only change its text
        // and show it again.
        if (mNoDataView == null) {
            int width = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds220);
            // This first text is always replaced by stringResId at the end of the method.
            NoDataViewFactory.TextOption option = NoDataViewFactory.TextOption.create(R.string.ala_attention_empty_live);
            mNoDataView = NoDataViewFactory.createNoDataView(this.getPageContext().getPageActivity(), mRootView,
                    NoDataViewFactory.ImgOption.create(NoDataViewFactory.ImgType.WEBVIEW, width), option, null);
            mNoDataView.onChangeSkinType(getPageContext(),TbadkCoreApplication.getInst().getSkinType());
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNoDataView.getLayoutParams();
            // ds98 is converted to pixels and used as the top margin, pushing the empty view below
            // the top of the root.
            marginLayoutParams.topMargin = (int) getPageContext().getResources().getDimension(R.dimen.ds98);
            mNoDataView.setLayoutParams(marginLayoutParams);
            mNoDataView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the empty view reloads through presenter.initData. The listener
                    // can run for every touch event of a gesture, so only ACTION_DOWN calls
                    // initData. Returning false leaves the touch unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        presenter.initData();
                    }
                    return false;
                }
            });
            SkinManager.setViewTextColor(mNoDataView.getSuTextView(), R.color.cp_cont_b);
        }
        // The text is set on every call, so the same view can show different messages.
        mNoDataView.setTextOption(NoDataViewFactory.TextOption.create(stringResId));
        mNoDataView.setVisibility(View.VISIBLE);
    }

    public void showNoDataView() {
        showNoDataViewWithText(R.string.ala_attention_empty_live);
    }

    /**
     * 隐藏空白页面
     */
    public void hideNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示刷新页面
     *
     * @param refreshText String
     */
    public void showRefreshView(String refreshText, View.OnClickListener refreshClickListener) {
        // The click listener is fixed when the view is first built; while it exists, a different
        // listener passed here is ignored. hideRefreshView clears it, so the next call builds a
        // fresh one.
        if (mRefreshView == null) {
            mRefreshView = new RefreshView(getPageContext().getPageActivity(), refreshClickListener);
        }
        mRefreshView.setTitle(refreshText);
        // The view is attached again on every call, even if it is already showing, and then pushed
        // down by ds280.
        mRefreshView.attachView(mRootView, true);
        mRefreshView.show();
        mRefreshView.setTopMargin(getPageContext().getResources().getDimensionPixelSize(R.dimen.ds280));
    }

    /**
     * 隐藏刷新页面
     */
    public void hideRefreshView() {
        if (mRefreshView != null) {
            mRefreshView.dettachView(mRootView);
            mRefreshView = null;
        }
    }

    public void showListView(){
        if(listView.getVisibility() != View.VISIBLE){
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void hideListView(){
        listView.setVisibility(View.GONE);
    }

    public boolean isListEmpty(){
        if(listView != null){
            // Returns true only when the wrapped adapter exists and has no rows; a missing list
            // view or adapter counts as not empty.
            if(listView.getWrappedAdapter() != null && listView.getWrappedAdapter().getCount() == 0){
                return true;
            }
        }
        return false;
    }

    public void completeRefresh() {
        // The pull header closes only after a 2000 ms delay.
        listView.completePullRefreshPostDelayed(2000);
    }

    public void setLiveList(List<ThreadData> liveList){
        if(adapter != null){
            adapter.setLiveList(liveList);
        }
    }

    private PullRefreshView.OnPullRefreshListener refreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean isSystemCallback) {
            // With no network no reload is requested; the pull header is just closed after the
            // usual delay.
            if (NetworkUtils.isNetworkAvailable()) {
                if(presenter != null){
                    presenter.refreshData();
                }
            } else {
                completeRefresh();
            }
        }
    };

    /**
     * 到列表底部加载下一页的回调
     */
    private BdListView.OnScrollToBottomListener mOnScrollToBottomListener = new BdListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            if(presenter != null){
                presenter.loadNextPage();
            }
        }
    };


    /**
     * 列表滚动停止后的回调
     */
    private BdListView.OnScrollStopDelayedListener scrollStopListener = new BdListView.OnScrollStopDelayedListener() {
        @Override
        public void onScrollStop(int position, int visibleItemCount) {
            // Any queued messages with ids 1003221 and 602007 are removed before the presenter is
            // given the first visible position and the visible count.
            MessageManager.getInstance().removeMessage(1003221, null);
            MessageManager.getInstance().removeMessage(602007, null);
            presenter.onScrollStop(position, visibleItemCount);
        }
    };

    @Override
    public void onChangeSkinType(int skinType) {
        // Skin type 1 switches the page layout to night mode; any other value turns night mode
        // off.
        getPageContext().getLayoutMode().setNightMode(skinType == 1);
        mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        SkinManager.setBackgroundColor(mRootView, R.color.cp_bg_line_d);
        if (mPullView != null) {
            mPullView.setSkinType(skinType);
        }
        if (loadingView != null) {
            loadingView.onChangeSkinType();
        }
        if (nextPageView != null) {
            nextPageView.setSkinType(skinType);
        }
        if (noNetworkView != null) {
            noNetworkView.onChangeSkinType(getPageContext(), skinType);
        }
        if (mNoDataView != null) {
            mNoDataView.onChangeSkinType(getPageContext(), skinType);
        }
        if (mRefreshView != null) {
            mRefreshView.onChangeSkinType();
        }
        // The list rows are redrawn last, after every other view has switched skin.
        adapter.notifyDataSetChanged();
    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(ThreadData item) {
            sendEnterLiveRoomMessage(getPageContext(), item);
        }
    };

    public void sendEnterLiveRoomMessage(TbPageContext<?> context, ThreadData threadItem) {
        // Returns early when there is no page context or the item has no author, since the
        // author's user id is needed for isSelf below.
        if (context == null || threadItem.getAuthor() == null) {
            return;
        }
        boolean isSelf = false;
        String me = "";
        // With no logged-in account, me stays the empty string and isSelf stays false.
        if (TbadkCoreApplication.getCurrentAccount() != null) {
            isSelf = TextUtils.equals(threadItem.getAuthor().getUserId(), me = TbadkCoreApplication.getCurrentAccount());
        }
        AlaLiveInfoCoreData alaLiveInfoCoreData = new AlaLiveInfoCoreData();
        // The tapped item supplies the room's current live info.
        alaLiveInfoCoreData.fillWithInfoData(threadItem.getLiveInfo());
        AlaLiveInfoListCoreData liveInfoListCoreData = new AlaLiveInfoListCoreData();
        liveInfoListCoreData.mLiveInfoList = new ArrayList<>();
        //获取已加载的直播列表
        List<ThreadData> dataList = presenter.getLiveList();
        for (ThreadData t : dataList) {
            AlaLiveInfoCoreData tmp = buildLiveInfo(t);
            liveInfoListCoreData.mLiveInfoList.add(tmp);
        }
        // The room config gets the fixed string square_sub_live, the account id, isSelf and this
        // screen's title; the last argument is null.
        AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(context.getPageActivity(), alaLiveInfoCoreData,
                liveInfoListCoreData, "square_sub_live", me, isSelf, subLiveTitle, null);
        // The live room is opened by sending a custom message with id 2002001, not by starting an
        // activity here.
        MessageManager.getInstance().sendMessage(new CustomMessage<AlaLiveRoomActivityConfig>(2002001, config));
    }

    private AlaLiveInfoCoreData buildLiveInfo(ThreadData item) {

        // Unlike the tapped item's info, each list entry also takes the author's user name when
        // the item has an author.
        AlaLiveInfoCoreData userCoreData = new AlaLiveInfoCoreData();
        userCoreData.fillWithInfoData(item.getLiveInfo());
        if (item.getAuthor() != null) {
            userCoreData.userName = item.getAuthor().getUserName();
        }
        return userCoreData;
    }

}
