/*
 * Turns a flat item adapter into a list of rows of two. setAdapter wraps the item adapter in a
 * RowAdapter that serves row counts, builds each row from two item views side by side, and
 * forwards the item adapter's change notices to the list. Scroll state changes drive the bottom
 * and delayed-stop callbacks, and row building drives the will-visible callbacks. The pull view
 * and the next-page footer are held here for callers to drive.
 */
package com.baidu.ala.widget.multicolumn;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.baidu.adp.widget.ListView.PreLoadHandle;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * A list of two columns: the adapter's items stand side by side, two a row, under the header views
 * and above the next-page footer. Pull-to-refresh, scroll-to-bottom and scroll-stop work as in the
 * single-column list.
 */
public class BdMultiColumnListView extends PLA_AbsListView {
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public interface OnScrollStopDelayedListener {
        void onScrollStop(int first, int last);
    }

    public interface OnItemWillVisibleListener {
        void onItemWillVisible(int position, boolean willVisible);
    }

    private static final int COLUMNS = 2;
    /**
     * A main-thread handler used only for the delayed scroll-stop report, so that callback runs on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ListAdapter itemAdapter;
    private int columnDiv;
    private PullRefreshView pullView;
    private PbListView nextPage;
    private OnScrollToBottomListener bottomListener;
    private OnScrollStopDelayedListener stopListener;
    private long stopDelay;
    private OnItemWillVisibleListener willVisibleListener;
    private boolean preLoad;
    private int preLoadCount;
    private RowAdapter rowAdapter;

    public BdMultiColumnListView(Context context) {
        this(context, null);
    }

    public BdMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    @Override
    protected void onScrollStateChanged(int scrollState) {
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        // Fires only once scrolling comes to rest, when the last visible position reaches the
        // list's last one; an empty list never fires it.
        if (bottomListener != null && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            bottomListener.onScrollToBottom();
        }
        if (stopListener != null) {
            // Cancels any stop report still pending, so quick stop-and-go scrolling reports only
            // the last rest, stopDelay milliseconds after it.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> stopListener.onScrollStop(getFirstVisiblePosition(), getLastVisiblePosition()), stopDelay);
        }
    }

    /** The items of the adapter are laid out two a row. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old row adapter from its item adapter before replacing it, so the old items
        // no longer refresh this list.
        if (rowAdapter != null) {
            rowAdapter.release();
        }
        // itemAdapter must be set first, because the new RowAdapter captures it as its source when
        // built; a null adapter leaves no row adapter.
        itemAdapter = adapter;
        rowAdapter = adapter == null ? null : new RowAdapter();
        super.setAdapter(rowAdapter);
    }

    /** The item adapter, without the rows that hold its items. */
    public ListAdapter getItemAdapter() {
        return itemAdapter;
    }

    public void setColumnDiv(int columnDiv) {
        this.columnDiv = columnDiv;
    }

    public void setContentBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setPullRefresh(PullRefreshView pullView) {
        this.pullView = pullView;
    }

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

    public boolean isRefreshDone() {
        return pullView == null || !pullView.isRefreshing();
    }

    /** The footer under the items; null takes it away. */
    public void setNextPage(PbListView nextPage) {
        if (this.nextPage != null) {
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

    public void setOnItemWillVisileListener(OnItemWillVisibleListener listener) {
        willVisibleListener = listener;
    }

    /** With preload on, an item is also announced when the item {@code count} places before it is shown. */
    public void setPreLoad(boolean preLoad, int count) {
        this.preLoad = preLoad;
        this.preLoadCount = count;
    }

    public PreLoadHandle getPreLoadHandle() {
        return new PreLoadHandle(this);
    }

    /** Scrolls to the row that holds the item at this position. */
    @Override
    public void smoothScrollToPosition(int position) {
        // Converts an item index to a row: item 5 with one header view goes to row 1 + 5 / 2 = 3.
        super.smoothScrollToPosition(getHeaderViewsCount() + position / COLUMNS);
    }

    private void announce(int position) {
        // Positions past the last item are dropped, which keeps the preload lookahead inside the
        // list.
        if (willVisibleListener != null && position < itemAdapter.getCount()) {
            willVisibleListener.onItemWillVisible(position, true);
        }
    }

    private class RowAdapter extends BaseAdapter {
        /**
         * Captured at construction, so release unregisters from the same adapter it registered
         * with, even after itemAdapter changes.
         */
        private final ListAdapter source = itemAdapter;
        private final DataSetObserver observer;

        RowAdapter() {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Any item change becomes a row change, since both the row count and the row
                    // contents are derived from the items.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            source.registerDataSetObserver(observer);
        }

        void release() {
            source.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Rounds up: 5 items make (5 + 1) / 2 = 3 rows, the last one holding a single item.
            return (itemAdapter.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            // The row's first item stands for the whole row.
            return itemAdapter.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // convertView is not reused; every call builds a fresh row and asks the item adapter
            // for fresh views with a null convertView.
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int column = 0; column < COLUMNS; column++) {
                int position = row * COLUMNS + column;
                // Zero width with weight 1 gives each column half the row; the later column gets
                // columnDiv as its left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = column == 0 ? 0 : columnDiv;
                if (position < itemAdapter.getCount()) {
                    rowLayout.addView(itemAdapter.getView(position, null, rowLayout), params);
                    announce(position);
                    if (preLoad) {
                        // With a preLoadCount of 4, showing item 3 also announces item 7 if the
                        // list has it.
                        announce(position + preLoadCount);
                    }
                } else {
                    // An empty filler keeps a lone last item at half width instead of stretching
                    // it across the row.
                    rowLayout.addView(new View(getContext()), params);
                }
            }
            return rowLayout;
        }
    }
}
