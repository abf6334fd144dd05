// Stands in for the host app's list view (com.baidu.adp): a plain ListView that tells when it is scrolled to its end.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class BdListView extends ListView {
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public BdListView(Context context) {
        super(context);
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener hears when a scroll comes to rest with the last row in sight. */
    public void setOnSrollToBottomListener(final OnScrollToBottomListener listener) {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    listener.onScrollToBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
