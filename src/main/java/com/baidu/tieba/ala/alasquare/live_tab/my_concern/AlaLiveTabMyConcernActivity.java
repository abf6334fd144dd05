/*
 * Shows the followed-live list for a logged-in user by wiring a MyConcernTabView to a
 * MyConcernTabModel. Scroll-to-bottom and pull-to-refresh events from the view call model.loadMore
 * or refreshData, and the model's Callback fills the list or shows an error page, then stops the
 * refresh spinner and hides the loading view. isLoading is set before each request and cleared in
 * both callbacks and in onPause, so the view's events start at most one request until a callback
 * clears the flag; mHasMore stops further load-more. The error page is a RefreshView built on
 * first use and attached over the list container, with a retry listener that calls refreshData.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.loading.RefreshView;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.model.MyConcernTabModel;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.MyConcernTabView;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class AlaLiveTabMyConcernActivity extends BaseActivity<AlaLiveTabMyConcernActivity> {
    private MyConcernTabView contentView;
    private MyConcernTabModel model;
    private RefreshView loadingView;
    /**
     * Starts true so the first scroll to the bottom can request more before any response has set
     * it.
     */
    private boolean mHasMore = true;
    private boolean isLoading = false;
    private MyConcernTabView.RefreshListener scrollListener = new MyConcernTabView.RefreshListener() {
        @Override
        public void onScrollToBottom() {
            // Needs network, more data, and no pending request; otherwise the scroll is ignored.
            if (NetworkUtils.isNetworkAvailable() && AlaLiveTabMyConcernActivity.this.mHasMore && !AlaLiveTabMyConcernActivity.this.isLoading) {
                AlaLiveTabMyConcernActivity.this.isLoading = true;
                AlaLiveTabMyConcernActivity.this.model.loadMore();
            }
        }

        @Override
        public void onListPullRefresh(boolean isScrollToTop) {
            // When a refresh cannot start, the spinner is stopped at once so it does not keep
            // spinning.
            if (NetworkUtils.isNetworkAvailable() && !AlaLiveTabMyConcernActivity.this.isLoading) {
                AlaLiveTabMyConcernActivity.this.refreshData();
            } else if (AlaLiveTabMyConcernActivity.this.contentView != null) {
                AlaLiveTabMyConcernActivity.this.contentView.setRefreshing(false);
            }
        }
    };
    private MyConcernTabModel.Callback modelListener = new MyConcernTabModel.Callback() {
        @Override
        public void onDataLoaded(List<ListItemData> list, boolean hasMore, int opType) {
            AlaLiveTabMyConcernActivity.this.isLoading = false;
            AlaLiveTabMyConcernActivity.this.hideErrorView();
            // An empty list shows an empty-content page when online or a no-network page when
            // offline; setData is skipped, so the view keeps whatever list it had.
            if (ListUtils.isEmpty(list)) {
                if (NetworkUtils.isNetworkAvailable()) {
                    AlaLiveTabMyConcernActivity.this.showErrorView(R.drawable.icon_pic_default_empty_no_content_young_a002, AlaLiveTabMyConcernActivity.this.getResources().getString(R.string.load_error_new_tip), AlaLiveTabMyConcernActivity.this.retryClickListener);
                } else {
                    AlaLiveTabMyConcernActivity.this.showErrorView(R.drawable.icon_pic_default_empty_no_network_young_a002, AlaLiveTabMyConcernActivity.this.getResources().getString(R.string.ala_net_error_tip), AlaLiveTabMyConcernActivity.this.retryClickListener);
                }
            } else {
                AlaLiveTabMyConcernActivity.this.contentView.setData(list);
            }
            // Recorded even when the list is empty, so a response with no more data blocks later
            // scroll loads.
            AlaLiveTabMyConcernActivity.this.mHasMore = hasMore;
            AlaLiveTabMyConcernActivity.this.contentView.setRefreshing(false);
            AlaLiveTabMyConcernActivity.this.hideLoadingView(AlaLiveTabMyConcernActivity.this.contentView.getRootLayout());
        }

        @Override
        public void onLoadError(int errorCode, String msg) {
            AlaLiveTabMyConcernActivity.this.isLoading = false;
            AlaLiveTabMyConcernActivity.this.hideLoadingView(AlaLiveTabMyConcernActivity.this.contentView.getRootLayout());
            AlaLiveTabMyConcernActivity.this.contentView.setRefreshing(false);
            // Every load error shows the no-network page, whatever the error code.
            AlaLiveTabMyConcernActivity.this.showErrorView(R.drawable.icon_pic_default_empty_no_network_young_a002, AlaLiveTabMyConcernActivity.this.getResources().getString(R.string.ala_net_error_tip), AlaLiveTabMyConcernActivity.this.retryClickListener);
        }
    };
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlaLiveTabMyConcernActivity.this.refreshData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without login the activity finishes at once, building neither view nor model.
        if (TbadkCoreApplication.isLogin()) {
            initView();
            this.model = new MyConcernTabModel(getPageContext());
            this.model.setCallback(this.modelListener);
            // Offline at start, only the error page is shown and no request is sent; the retry
            // listener calls refreshData later.
            if (!NetworkUtils.isNetworkAvailable()) {
                showErrorView(R.drawable.icon_pic_default_empty_no_network_young_a002, getResources().getString(R.string.ala_net_error_tip), this.retryClickListener);
                return;
            } else {
                // The loading view covers the root layout until one of the model callbacks hides
                // it.
                showLoadingView(this.contentView.getRootLayout(), false, getResources().getDimensionPixelSize(R.dimen.ds320));
                refreshData();
                return;
            }
        }
        finish();
    }

    private void initView() {
        this.contentView = new MyConcernTabView(getPageContext());
        this.contentView.setRefreshListener(this.scrollListener);
        setContentView(this.contentView.getView());
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        if (this.contentView != null) {
            this.contentView.onChangeSkinType(skinType);
        }
    }

    @Override
    public TbPageContext<AlaLiveTabMyConcernActivity> getPageContext() {
        return super.getPageContext();
    }

    @Override
    protected void onNetRefreshButtonClicked() {
        super.onNetRefreshButtonClicked();
        refreshData();
    }

    private void showErrorView(int imgRes, String tip, View.OnClickListener listener) {
        // Built once on first use and sized to fill its parent; later calls only change image and
        // title.
        if (this.loadingView == null) {
            this.loadingView = new RefreshView(getPageContext().getPageActivity(), listener);
            this.loadingView.setButtonText(null);
            this.loadingView.setContentTopMargin(getResources().getDimensionPixelSize(R.dimen.ds320));
            this.loadingView.prepareView();
            this.loadingView.getAttachedView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.loadingView.setImageResource(imgRes);
        this.loadingView.setSubTitle(null);
        this.loadingView.setTitle(tip);
        this.loadingView.onChangeSkinType();
        // Detach runs before attach so a page already shown from an earlier error is removed
        // before being attached again.
        this.loadingView.dettachView(this.contentView.getListContainer());
        this.loadingView.attachView(this.contentView.getListContainer());
    }

    private void hideErrorView() {
        if (this.loadingView != null) {
            this.loadingView.dettachView(this.contentView.getListContainer());
        }
    }

    private void refreshData() {
        // Set before the request so scroll and pull events are ignored until a callback clears it.
        this.isLoading = true;
        this.model.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so scroll and pull events work again after returning, even if the
        // callback for a pending request has not run.
        this.isLoading = false;
        if (this.contentView != null) {
            this.contentView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Model and view stay null when onCreate finished the activity because the user was not
        // logged in.
        if (this.model != null) {
            this.model.onDestroy();
        }
        if (this.contentView != null) {
            hideLoadingView(this.contentView.getRootLayout());
        }
        if (this.contentView != null) {
            this.contentView.onDestroy();
        }
    }
}
