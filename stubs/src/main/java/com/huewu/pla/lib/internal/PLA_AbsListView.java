// Stands in for the base list of the PinterestLikeAdapterView library (com.huewu.pla): a list view whose scroll
// listener is told the list's own type; plain ListView underneath.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class PLA_AbsListView extends ListView {
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener scrollListener;

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PLA_AbsListView.this.onScrollStateChanged(scrollState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollListener != null) {
                    scrollListener.onScroll(PLA_AbsListView.this, first, visible, total);
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Told each change of the scroll state before the listener. */
    protected void onScrollStateChanged(int scrollState) {
    }
}
