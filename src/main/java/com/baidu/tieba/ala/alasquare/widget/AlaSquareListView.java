/*
 * Builds the live square's list screen. A vertical root holds an optional no-network bar above a
 * frame that contains a multi-column list with pull-to-refresh and a load-more footer. Rows come
 * from a SquareDefaultImages adapter, and setData replaces them and switches the footer between
 * loading and no-more states. A scroll listener records the scroll state and flags SquareState for
 * refresh when scrolling stops. setPageType turns on preloading for page type 1.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.ala.widget.multicolumn.BdMultiColumnListView;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.ala.alasquare.AlaSquareDelegateStatic;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.alasquare.state.SquareState;
import com.baidu.tieba.video.VideoItemData;
import com.huewu.pla.lib.internal.PLA_AbsListView;

import java.util.LinkedList;
import java.util.List;

public class AlaSquareListView {
    private FrameLayout mContentView;
    private TbPageContext mPageContext;
    private LinearLayout rootLayout;
    private BdTypeMultiColumnListView listView;
    private NoNetworkView noNetworkView;
    private PullRefreshView mPullView;
    private PbListView loadMoreView;
    private SquareDefaultImages adapter;
    private int pageType;
    /**
     * Last state from the scroll listener, read back through getScrollState; 0 means the list has
     * stopped.
     */
    private int mScrollState;

    public AlaSquareListView(TbPageContext tbPageContext, BdUniqueId bdUniqueId) {
        this.mPageContext = tbPageContext;
        this.rootLayout = new LinearLayout(tbPageContext.getPageActivity());
        // The no-network bar sits above the content frame.
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The no-network bar is created only when the new square is disabled, so noNetworkView may
        // stay null and is null-checked on skin change.
        if (!AlaSquareDelegateStatic.isNewSquareEnabled()) {
            this.noNetworkView = new NoNetworkView(tbPageContext.getPageActivity());
            if (NetworkUtils.isNetworkAvailable()) {
                this.noNetworkView.setVisibility(View.GONE);
            }
            this.rootLayout.addView(this.noNetworkView);
        }
        this.mContentView = new FrameLayout(tbPageContext.getPageActivity());
        this.rootLayout.addView(this.mContentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Top padding leaves room for a header and bottom padding for the main tab bar;
        // setHeaderViewHeight later replaces only the top value.
        this.rootLayout.setPadding(0, (int) tbPageContext.getResources().getDimension(R.dimen.ds80), 0, TbadkCoreApplication.getInst().getMainTabBottomBarHeight());
        this.listView = new BdTypeMultiColumnListView(this.mPageContext.getPageActivity());
        this.listView.setColumnDiv((int) tbPageContext.getResources().getDimension(R.dimen.ds16));
        this.mContentView.addView(this.listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.mPullView = new PullRefreshView(this.mPageContext);
        this.mPullView.setTag(bdUniqueId);
        this.listView.setPullRefresh(this.mPullView);
        this.loadMoreView = new PbListView(tbPageContext.getPageActivity());
        // The footer view is created now but attached to the list only when showLoading or
        // showNoMore first runs.
        this.loadMoreView.createView();
        this.adapter = new SquareDefaultImages(tbPageContext, this.listView);
        this.listView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                // scrolling stopped
                if (scrollState == 0) {
                    SquareState.getInstance().setNeedRefresh(true);
                }
                AlaSquareListView.this.mScrollState = scrollState;
            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public View getView() {
        return this.rootLayout;
    }

    public FrameLayout getContentView() {
        return this.mContentView;
    }

    /**
     * A null list is replaced by an empty one, so the adapter always gets a list and the rows are
     * cleared.
     */
    public void setData(List<? extends ListItemData> list, boolean hasMore) {
        List datas;
        if (list == null) {
            datas = new LinkedList();
        } else {
            datas = list;
        }
        this.adapter.setDatas(datas);
        // The footer shows a loading spinner when more pages exist and the no-more text otherwise.
        if (hasMore) {
            showLoading();
        } else {
            showNoMore();
        }
    }

    public void addVideoItem(VideoItemData videoItemData) {
        if (this.adapter != null) {
            this.adapter.addVideoItem(videoItemData);
        }
    }

    public void completePullRefresh() {
        this.listView.completePullRefresh();
    }

    public void clearList() {
        this.listView.clearItems();
    }

    public void setPullListener(PullRefreshView.OnPullRefreshListener listener) {
        this.mPullView.setListPullRefreshListener(listener);
    }

    public void showNoMore() {
        if (this.loadMoreView != null) {
            // Attaches the footer only while it has no parent, so repeated calls never add it to
            // the list twice.
            if (this.loadMoreView.getView().getParent() == null) {
                this.listView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.setText(this.mPageContext.getResources().getString(R.string.list_no_more));
            this.loadMoreView.endLoadData();
        }
    }

    public void showLoading() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.listView.setNextPage(this.loadMoreView);
            }
            // Shares the same attach-once check as showNoMore, then switches the footer into its
            // loading state.
            this.loadMoreView.showLoadingView();
            this.loadMoreView.startLoadData();
        }
    }

    public void setOnSrollToBottomListener(BdMultiColumnListView.OnScrollToBottomListener onScrollToBottomListener) {
        this.listView.setOnSrollToBottomListener(onScrollToBottomListener);
    }

    public void setScrollStopListener(BdMultiColumnListView.OnScrollStopDelayedListener onScrollStopDelayedListener, int delay) {
        this.listView.setOnScrollStopDelayedListener(onScrollStopDelayedListener, delay);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        this.adapter.setAutoPlayEnabled(enabled);
    }

    public void setMuteEnabled(boolean enabled) {
        this.adapter.setMuteEnabled(enabled);
    }

    /**
     * The page type is stored first because enablePreLoad reads the field.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
        enablePreLoad();
        this.adapter.setPageType(pageType);
    }

    private void enablePreLoad() {
        // Only page type 1 gets preloading; other types leave the list's preload settings
        // untouched.
        if (this.pageType == 1 && this.listView != null) {
            // Preloading is enabled with 10 as its argument, and the list reports items about to
            // become visible, which are passed on to the adapter.
            this.listView.setPreLoad(true, 10);
            this.listView.setOnItemWillVisileListener(new BdMultiColumnListView.OnItemWillVisibleListener() {
                @Override
                public void onItemWillVisible(int position, boolean willVisible) {
                    if (AlaSquareListView.this.adapter instanceof SquareDefaultImages) {
                        ((SquareDefaultImages) AlaSquareListView.this.adapter).onItemWillVisible(position, willVisible);
                    }
                }
            });
        }
    }

    /**
     * The footer, pull view, list rows, list background and root background are recoloured, plus
     * the no-network bar when it exists.
     */
    public void onChangeSkinType(int skinType) {
        this.loadMoreView.setBackgroundColorRes(R.color.cp_bg_line_c);
        this.loadMoreView.onChangeSkinType(skinType);
        this.mPullView.onChangeSkinType(skinType);
        // Redraws every row so the cards pick up the new skin when rebound.
        this.adapter.notifyDataSetChanged();
        this.listView.setContentBackgroundColor(SkinManager.getColor(R.color.cp_bg_line_d));
        SkinManager.setBackgroundColor(this.rootLayout, R.color.cp_bg_line_d);
        if (this.noNetworkView != null) {
            this.noNetworkView.onChangeSkinType(this.mPageContext, skinType);
        }
    }

    public BdTypeMultiColumnListView getListView() {
        return this.listView;
    }

    public void setHeaderViewHeight(int height) {
        // Keeps the bottom tab bar padding while replacing the header offset set in the
        // constructor.
        this.rootLayout.setPadding(0, height, 0, TbadkCoreApplication.getInst().getMainTabBottomBarHeight());
    }

    public int getScrollState() {
        return this.mScrollState;
    }
}
