// Stands in for the host app's pull-to-refresh view: what a list tells when the user pulls it down.
package com.baidu.tbadk.core.view;

public class PullRefreshView {
    public interface OnRefreshListener {
        void onRefresh(boolean isSubPullDown);
    }
}
