/*
 * Hosts the live tab. onCreate builds one AlaLiveTabView and one AlaLiveTabModel, and the view's
 * pull-refresh and scroll-to-bottom listeners call the model's refresh and loadMore when the
 * network is up. The model answers through modelCallback, which pushes the whole list into the
 * view and sets the footer, pull-refresh and error state depending on whether the result was a
 * first page or a next page. The first fetch waits for onLazyLoad and runs under a full-page
 * loading view. A first-page failure swaps the list for a retryable error view kept in the
 * inherited mRefreshView, while a failed next page only shows a toast.
 */
package com.baidu.tieba.ala.alasquare.live_tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.util.NavigationAnimDispatcher;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabBannerData;
import com.baidu.tieba.ala.alasquare.live_tab.model.AlaLiveTabModel;
import com.baidu.tieba.ala.alasquare.live_tab.view.AlaLiveTabView;
import com.baidu.tieba.frs.FrsTabInterface;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class AlaLiveTabFragment extends BaseFragment implements FrsTabInterface {
    private AlaLiveTabView listView;
    private AlaLiveTabModel model;
    /**
     * Without network the refresh spinner is stopped at once, because no callback would arrive to
     * stop it; with network, modelCallback stops it.
     */
    private PullRefreshView.OnPullRefreshListener pullRefreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean isPulled) {
            if (NetworkUtils.isNetworkAvailable()) {
                AlaLiveTabFragment.this.model.refresh();
            } else {
                AlaLiveTabFragment.this.listView.stopPullRefresh();
            }
        }
    };
    /**
     * Without network the footer loading view is hidden; otherwise the next page comes back
     * through modelCallback with isLoadMore set.
     */
    private BdListView.OnScrollToBottomListener scrollToBottomListener = new BdListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            if (!NetworkUtils.isNetworkAvailable()) {
                AlaLiveTabFragment.this.listView.hideLoadingView();
            } else {
                AlaLiveTabFragment.this.model.loadMore();
            }
        }
    };
    /**
     * For a next page, the footer follows hasMore: isLoadMore true with hasMore false calls
     * showNoMoreData. A first page only hides the footer. Either way the error view, full-page
     * loading and pull refresh are then cleared, and setData gets the whole list.
     */
    private AlaLiveTabModel.LiveTabCallback modelCallback = new AlaLiveTabModel.LiveTabCallback() {
        @Override
        public void onDataLoaded(boolean hasMore, boolean isLoadMore, List<ListItemData> list) {
            if (isLoadMore) {
                if (hasMore) {
                    AlaLiveTabFragment.this.listView.showMoreDataLoaded();
                } else {
                    AlaLiveTabFragment.this.listView.showNoMoreData();
                }
            } else {
                AlaLiveTabFragment.this.listView.hideLoadingView();
            }
            AlaLiveTabFragment.this.hideErrorView();
            AlaLiveTabFragment.this.hideLoadingView(AlaLiveTabFragment.this.listView.getContentView());
            AlaLiveTabFragment.this.listView.stopPullRefresh();
            AlaLiveTabFragment.this.listView.setData(list);
            // A list whose only item is a banner has no live rooms: [banner] shows the tip, while
            // [banner, main] or an empty list do not.
            if (!ListUtils.isEmpty(list) && list.size() == 1 && (list.get(0) instanceof LiveTabBannerData)) {
                AlaLiveTabFragment.this.listView.showNoLiveTip();
            }
        }

        // errorCode and errorMessage are not used. A failed next page keeps the shown list, and a
        // failed first page covers it with the error view.
        @Override
        public void onLoadError(int errorCode, String errorMessage, boolean isLoadMore) {
            AlaLiveTabFragment.this.hideLoadingView(AlaLiveTabFragment.this.listView.getContentView());
            AlaLiveTabFragment.this.listView.stopPullRefresh();
            if (isLoadMore) {
                AlaLiveTabFragment.this.showToast(R.string.neterror);
            } else {
                AlaLiveTabFragment.this.showErrorView();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    /**
     * listView is created before the model because the model's callback writes to it. The null
     * checks keep one instance of each, but the listeners and both init calls run on every
     * onCreate.
     */
    private void init() {
        if (this.listView == null) {
            this.listView = new AlaLiveTabView(getPageContext());
        }
        this.listView.setListPullRefreshListener(this.pullRefreshListener);
        this.listView.setScrollToBottomListener(this.scrollToBottomListener);
        this.listView.init();
        if (this.model == null) {
            this.model = new AlaLiveTabModel(getPageContext(), this.modelCallback);
        }
        this.model.init();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The same content view is returned each time the fragment's view is rebuilt. It is first
        // removed from any old parent, since an Android View can have only one parent.
        View contentView = this.listView.getContentView();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /**
     * The error view is built on first use. Its retry does nothing offline or without a model, and
     * otherwise shows full-page loading and refreshes. The title and image are picked from the
     * network state at the moment the view is shown.
     */
    public void showErrorView() {
        if (this.mRefreshView == null) {
            this.mRefreshView = new com.baidu.tbadk.loading.RefreshView(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable() && AlaLiveTabFragment.this.model != null) {
                        AlaLiveTabFragment.this.showLoadingView(AlaLiveTabFragment.this.listView.getContentView());
                        AlaLiveTabFragment.this.model.refresh();
                    }
                }
            });
        }
        this.mRefreshView.resetView();
        this.mRefreshView.setSubTitle(null);
        this.mRefreshView.setTitle(NetworkUtils.isNetworkAvailable() ? getResources().getString(R.string.load_error_new_tip) : getResources().getString(R.string.load_error_text));
        this.mRefreshView.setImageResource(NetworkUtils.isNetworkAvailable() ? R.drawable.pic_emotion_07 : R.drawable.pic_emotion_12);
        // The list is hidden while the error view covers the content.
        this.listView.setListVisibility(View.GONE);
        this.mRefreshView.setButtonVisibility(View.VISIBLE);
        this.mRefreshView.attachView(this.listView.getContentView(), false);
    }

    /**
     * Runs on every successful load; when no error view is showing, it only makes the list
     * visible.
     */
    public void hideErrorView() {
        // The refresh view is dropped after detaching, so the next showErrorView builds a new one.
        this.listView.setListVisibility(View.VISIBLE);
        if (this.mRefreshView != null) {
            this.mRefreshView.dettachView(this.listView.getContentView());
            this.mRefreshView = null;
        }
    }

    /**
     * The first fetch starts here, not in onCreate; the loading view stays up until modelCallback
     * hides it.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        showLoadingView(this.listView.getContentView());
        this.model.refresh();
    }

    /**
     * Only the view is reloaded; the model is not asked for new data.
     */
    public void reloadData() {
        this.listView.reload();
    }

    public void onRefreshEmptyHook() {
    }

    public void onNetworkChangedHook() {
    }

    public void setRecommendFrsNavigationAnimDispatcher(NavigationAnimDispatcher dispatcher) {
    }

    public void showFloatingView() {
    }

    /**
     * The view is told only when this fragment is actually the primary one.
     */
    @Override
    public void onPrimary() {
        super.onPrimary();
        if (isPrimary()) {
            this.listView.onPrimaryShown();
        }
    }

    public void refreshSkin() {
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * skinType is not passed on; the list view is called with no argument. Both targets are
     * null-checked, since mRefreshView is dropped whenever the error view hides.
     */
    @Override
    public void onChangeSkinType(int skinType) {
        if (this.listView != null) {
            this.listView.onChangeSkinType();
        }
        if (this.mRefreshView != null) {
            this.mRefreshView.onChangeSkinType();
        }
    }

    public void setVideoThreadId(String threadId) {
    }

    /**
     * The view and the model are both torn down, each behind a null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listView != null) {
            this.listView.destroy();
        }
        if (this.model != null) {
            this.model.onDestroy();
        }
    }
}
