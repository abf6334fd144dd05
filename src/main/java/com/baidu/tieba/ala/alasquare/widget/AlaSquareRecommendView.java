/*
 * Wraps SquareListLayout and forwards list, refresh, data, video and skin calls to it. It adds two
 * switches: load more can be turned off without removing the scroll listener, and pull refresh can
 * be removed.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.ala.widget.multicolumn.BdMultiColumnListView;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.video.VideoItemData;

import java.util.List;

/**
 * The square's recommend page: the two-column list of the square's cards with pull-to-refresh and
 * paging, as SquareListLayout builds it.
 */
public class AlaSquareRecommendView {
    private final SquareListLayout layout;
    private boolean loadMoreEnabled = true;
    private int tabType;

    public AlaSquareRecommendView(TbPageContext<?> pageContext, BdUniqueId pageTag) {
        layout = new SquareListLayout(pageContext, pageTag);
    }

    public View getView() {
        return layout.getView();
    }

    public FrameLayout getRootLayout() {
        return layout.getContentView();
    }

    public BdTypeMultiColumnListView getListView() {
        return layout.getListView();
    }

    public void setListPullRefreshListener(PullRefreshView.OnPullRefreshListener listener) {
        layout.setListPullRefreshListener(listener);
    }

    public void setOnSrollToBottomListener(BdMultiColumnListView.OnScrollToBottomListener listener) {
        // The wrapper checks loadMoreEnabled at each bottom event, so enableLoadMore works whether
        // it is called before or after this listener is set.
        layout.setOnSrollToBottomListener(() -> {
            if (loadMoreEnabled) {
                listener.onScrollToBottom();
            }
        });
    }

    public void setOnScrollStopDelayedListener(BdMultiColumnListView.OnScrollStopDelayedListener listener, int delay) {
        layout.setScrollStopDelayedListener(listener, delay);
    }

    /** The layout comes with pull-to-refresh; turning it off takes the pull view away. */
    public void enablePullRefresh(boolean enable) {
        // Passing true does nothing, and once the pull view is removed nothing here restores it.
        if (!enable) {
            layout.getListView().setPullRefresh(null);
        }
    }

    public void enableLoadMore(boolean enable) {
        // Read at each bottom event by the wrapper set in setOnSrollToBottomListener.
        loadMoreEnabled = enable;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setData(List<? extends ListItemData> data, boolean hasMore) {
        layout.setData(data, hasMore);
    }

    public void resetList() {
        layout.clearList();
    }

    public void completePullRefresh() {
        layout.completePullRefresh();
    }

    /** A failed load stops the footer's spinner: nothing more is coming for now. */
    public void onLoadFailed() {
        layout.showNoMore();
    }

    public void updateVideoItem(VideoItemData videoItemData) {
        layout.setVideoData(videoItemData);
    }

    public int getScrollState() {
        return layout.getScrollState();
    }

    public void onChangeSkinType(int skinType) {
        layout.onChangeSkinType(skinType);
    }
}
