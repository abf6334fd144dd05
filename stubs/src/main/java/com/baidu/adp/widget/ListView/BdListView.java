// Stands in for the host app's list view (com.baidu.adp): a plain ListView that reports reaching its bottom, starts
// its pull-refresh view when pulled down past its top, and shows a next-page footer.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.tbadk.core.view.ListPullRefreshView;
import com.baidu.tbadk.core.view.PbListView;

public class BdListView extends ListView {
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private OnScrollToBottomListener scrollToBottomListener;
    private ListPullRefreshView pullRefreshView;
    private PbListView nextPage;
    /** The item count when the bottom was last reported, so one content size is reported once. */
    private int reportedCount = -1;

    public BdListView(Context context) {
        super(context);
        init();
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollToBottomListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != reportedCount) {
                    reportedCount = totalItemCount;
                    scrollToBottomListener.onScrollToBottom();
                }
            }
        });
    }

    public void setOnSrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    public void setPullRefresh(ListPullRefreshView pullRefreshView) {
        this.pullRefreshView = pullRefreshView;
    }

    public void completePullRefresh() {
        reportedCount = -1;
        if (pullRefreshView != null) {
            pullRefreshView.done();
        }
    }

    /** The stand-in's lists have one header at most, so the index is not needed. */
    public void addHeaderView(View view, int index) {
        addHeaderView(view);
    }

    /** Shows the footer below the rows, once. */
    public void setNextPage(PbListView nextPage) {
        if (this.nextPage != nextPage) {
            if (this.nextPage != null) {
                removeFooterView(this.nextPage.getView());
            }
            this.nextPage = nextPage;
            if (nextPage != null) {
                addFooterView(nextPage.getView());
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (isTouchEvent && deltaY < 0 && pullRefreshView != null) {
            pullRefreshView.startRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
