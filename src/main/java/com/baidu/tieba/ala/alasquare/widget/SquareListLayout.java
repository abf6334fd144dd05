/*
 * Builds and owns the square list screen: a vertical root holding an optional no-network banner
 * and a frame with a multi-column list view. The list view gets a pull-to-refresh header and a
 * load-more footer, and row rendering is delegated to SquareListAdapters. setData hands rows to
 * the adapters and switches the footer between loading and no-more. A scroll listener records the
 * scroll state and flags SquareStatHelper whenever scrolling stops. Layout mode 1 turns on
 * preloading and forwards will-be-visible events to the adapters.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tieba.ala.alasquare.AlaSquareDelegateStatic;
import com.baidu.tieba.ala.alasquare.helper.SquareStatHelper;
import com.baidu.tieba.video.VideoItemData;
import com.huewu.pla.lib.internal.PLA_AbsListView;

import java.util.LinkedList;
import java.util.List;

public class SquareListLayout {
    private TbPageContext mPageContext;
    private FrameLayout mContentView;
    private LinearLayout rootLayout;
    private com.baidu.tbadk.core.view.PullRefreshView mPullView;
    private SquareListAdapters adapters;
    private BdTypeMultiColumnListView listView;
    private PbListView loadMoreView;
    private NoNetworkView noNetworkView;
    /**
     * Last scroll state from the list's scroll listener; it stays 0 until the first state change.
     */
    private int mScrollState;
    private int layoutMode;

    public SquareListLayout(TbPageContext pageContext, BdUniqueId pageTag) {
        this.mPageContext = pageContext;
        rootLayout = new LinearLayout(mPageContext.getPageActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The banner exists only when the new square is disabled, and it starts hidden if the
        // network is already available. Otherwise noNetworkView stays null, which is why
        // onChangeSkinType checks it.
        if (!AlaSquareDelegateStatic.isNewSquareEnabled()) {
            noNetworkView = new NoNetworkView(mPageContext.getPageActivity());
            if (NetworkUtils.isNetworkAvailable()) {
                noNetworkView.setVisibility(View.GONE);
            }
            rootLayout.addView(noNetworkView);
        }
        mContentView = new FrameLayout(pageContext.getPageActivity());
        rootLayout.addView(mContentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Bottom padding equal to the main tab bar height keeps the list above that bar.
        rootLayout.setPadding(0, 0, 0, TbadkCoreApplication.getInst().getMainTabBottomBarHeight());
        listView = new BdTypeMultiColumnListView(mPageContext.getPageActivity());
        listView.setColumnDiv((int) pageContext.getResources().getDimension(2131296311));
        mContentView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPullView = new com.baidu.tbadk.core.view.PullRefreshView(mPageContext);
        // The page tag lets the pull view be matched to this page.
        mPullView.setTag(pageTag);
        listView.setPullRefresh(mPullView);
        loadMoreView = new PbListView(pageContext.getPageActivity());
        // The footer's view must exist before showLoading or showNoMore read its parent.
        loadMoreView.createView();
        // Created after listView because SquareListAdapters registers its adapters with the list
        // view in its constructor.
        adapters = new SquareListAdapters(pageContext, listView);
        listView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLA_AbsListView absListView, int scrollState) {
                // 0: scrolling stopped
                if (scrollState == 0) {
                    // When scrolling stops, the stat helper is flagged to check again.
                    SquareStatHelper.getInstance().setNeedCheck(true);
                }
                mScrollState = scrollState;

            }

            @Override
            public void onScroll(PLA_AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public View getView() {
        return rootLayout;
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public void setData(List<? extends ListItemData> datas, boolean hasMore) {
        // A null list becomes an empty one, so the adapters are cleared rather than given null.
        if (datas == null) {
            datas = new LinkedList<>();
        }
        adapters.setDatas(datas);
        if (hasMore) {
            showLoading();
        } else {
            showNoMore();
        }
    }

    public void setVideoData(VideoItemData videoItemData) {
        if (adapters != null) {
            adapters.setVideoData(videoItemData);
        }
    }

    public void completePullRefresh() {
        listView.completePullRefresh();
    }


    public void clearList() {
        listView.clearItems();

    }

    public void setListPullRefreshListener(PullRefreshView.OnPullRefreshListener listener) {
        mPullView.setListPullRefreshListener(listener);
    }

    public void showNoMore() {
        if (loadMoreView != null) {
            // The footer is attached lazily on first use; the parent check keeps it from being
            // added twice.
            if (loadMoreView.getView().getParent() == null) {
                listView.setNextPage(loadMoreView);
            }
            loadMoreView.setText(mPageContext.getResources().getString(2131232412));
            // Shows the no-more text and ends the loading state, so reaching the bottom stops
            // showing progress.
            loadMoreView.endLoadData();
        }
    }

    public void showLoading() {
        if (loadMoreView != null) {
            if (loadMoreView.getView().getParent() == null) {
                listView.setNextPage(loadMoreView);
            }
            loadMoreView.showLoadingView();
            // Shows the spinner and marks the footer as loading.
            loadMoreView.startLoadData();
        }
    }

    public void setOnSrollToBottomListener(BdMultiColumnListView.OnScrollToBottomListener listener) {
        listView.setOnSrollToBottomListener(listener);
    }

    public void setScrollStopDelayedListener(BdMultiColumnListView.OnScrollStopDelayedListener listener, int delay) {
        listView.setOnScrollStopDelayedListener(listener, delay);
    }

    public void setPlaying(boolean playing) {
        adapters.setPlaying(playing);
    }

    public void setPaused(boolean paused) {
        adapters.setPaused(paused);
    }

    public void setLayoutMode(int mode) {
        // The mode is stored first because setupPreLoad reads the field instead of taking a
        // parameter.
        layoutMode = mode;
        setupPreLoad();
        adapters.setLayoutMode(mode);
    }

    private void setupPreLoad() {
        // Only mode 1 does anything; switching to another mode later leaves any earlier preload
        // setting and listener in place.
        if (layoutMode == 1) {
            if (listView != null) {
                listView.setPreLoad(true, 10);
                listView.setOnItemWillVisileListener(new BdMultiColumnListView.OnItemWillVisibleListener() {
                    @Override
                    public void onItemWillVisible(int position, boolean willVisible) {
                        // Will-be-visible callbacks go to all five type adapters through
                        // notifyItemWillVisible.
                        if (adapters != null) {
                            adapters.notifyItemWillVisible(position, willVisible);
                        }
                    }
                });
            }
        }
    }

    /**
     * Repaints the footer, pull header and list content background, then asks the list adapter to
     * refresh its rows. The banner is skinned only if it was created.
     */
    public void onChangeSkinType(int type) {
        loadMoreView.setContainerBackgroundColorResId(2131558928);
        loadMoreView.changeSkin(type);
        mPullView.changeSkin(type);
        adapters.notifyDataSetChanged();
        listView.setContentBackgroundColor(SkinManager.getColor(2131558931));
        SkinManager.setBackgroundColor(rootLayout, 2131558931);
        if (noNetworkView != null) {
            noNetworkView.onChangeSkinType(mPageContext, type);
        }
    }


    public BdTypeMultiColumnListView getListView() {
        return listView;
    }

    /**
     * Lets callers check whether the list is still scrolling; 0 means stopped.
     */
    public int getScrollState() {
        return mScrollState;
    }
}
