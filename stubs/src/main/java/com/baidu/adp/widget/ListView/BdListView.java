// Stands in for the host app's list view (com.baidu.adp): a plain ListView with the host's pull-to-refresh header,
// next-page footer and scroll-to-bottom and scroll-stop callbacks (both when a scroll comes to rest).
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;

public class BdListView extends ListView {
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public interface OnScrollStopDelayedListener {
        void onScrollStop(int firstVisible, int lastVisible);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PullRefreshView pullView;
    private PbListView nextPage;
    private OnScrollToBottomListener bottomListener;
    private OnScrollStopDelayedListener stopListener;
    private long stopDelay;
    private OnScrollListener outerScrollListener;

    public BdListView(Context context) {
        super(context);
        init();
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && bottomListener != null && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    bottomListener.onScrollToBottom();
                }
                if (scrollState == SCROLL_STATE_IDLE && stopListener != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> stopListener.onScrollStop(getFirstVisiblePosition(), getLastVisiblePosition()), stopDelay);
                }
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setPullRefresh(PullRefreshView pullView) {
        this.pullView = pullView;
    }

    /** Starts the pull-to-refresh as a pull of the user would. */
    public void startPullRefresh() {
        if (pullView != null) {
            pullView.startRefresh(true);
        }
    }

    public void completePullRefresh() {
        if (pullView != null) {
            pullView.completeRefresh();
        }
    }

    public void completePullRefreshPostDelayed(long delay) {
        handler.postDelayed(this::completePullRefresh, delay);
    }

    public boolean isRefreshDone() {
        return pullView == null || !pullView.isRefreshing();
    }

    /** The stand-in's lists have one header at most, so the index is not needed. */
    public void addHeaderView(View view, int index) {
        addHeaderView(view);
    }

    /** The footer that shows whether more pages are coming. */
    public void setNextPage(PbListView nextPage) {
        if (this.nextPage != null && this.nextPage.getView().getParent() == this) {
            removeFooterView(this.nextPage.getView());
        }
        this.nextPage = nextPage;
        if (nextPage != null) {
            addFooterView(nextPage.getView());
        }
    }

    public void setOnSrollToBottomListener(OnScrollToBottomListener listener) {
        bottomListener = listener;
    }

    public void setOnScrollStopDelayedListener(OnScrollStopDelayedListener listener, long delay) {
        stopListener = listener;
        stopDelay = delay;
    }

    /** The adapter the page set, without the header and footer wrapper. */
    public ListAdapter getWrappedAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
