// Stands in for the host app's pull-to-refresh header of a list: the list starts it when pulled down past its top
// (see BdListView) and it tells its listener once until the list completes the refresh.
package com.baidu.tbadk.core.view;

import com.baidu.tbadk.TbPageContext;

public class ListPullRefreshView {
    private PullRefreshView.OnRefreshListener listener;
    private boolean refreshing;

    public ListPullRefreshView(TbPageContext<?> pageContext) {
    }

    public void setListPullRefreshListener(PullRefreshView.OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The host tags the header with its page; the stand-in needs no tag. */
    public void setTag(Object tag) {
    }

    public void setSkinType(int skinType) {
    }

    public void startRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(false);
        }
    }

    public void done() {
        refreshing = false;
    }

    public void release() {
        listener = null;
    }
}
