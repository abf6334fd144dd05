// Stands in for the host app's list view (com.baidu.adp): a plain ListView with a footer for the next page and a
// listener told when the last row comes into view.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BdListView extends ListView {
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private OnScrollToBottomListener scrollToBottomListener;
    private OnScrollListener outerScrollListener;
    private View nextPage;
    private int bottomReachedAt = -1;

    public BdListView(Context context) {
        this(context, null);
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, first, visible, total);
                }
                // The bottom is reported once for each number of rows it is reached with.
                if (scrollToBottomListener != null && total > 0 && visible > 0 && first + visible >= total && total != bottomReachedAt) {
                    bottomReachedAt = total;
                    scrollToBottomListener.onScrollToBottom();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setOnSrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    /** Headers stay in the order they are added; the index is the host's and not needed here. */
    public void addHeaderView(View view, int index) {
        addHeaderView(view);
    }

    /** Puts the footer's view below the rows; a tap on it reaches the footer. */
    public void setNextPage(ListFooter footer) {
        if (nextPage != null) {
            removeFooterView(nextPage);
        }
        nextPage = footer == null ? null : footer.getView();
        if (nextPage != null) {
            nextPage.setOnClickListener(v -> footer.onClick());
            addFooterView(nextPage);
        }
    }
}
