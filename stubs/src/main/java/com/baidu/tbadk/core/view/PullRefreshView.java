// Stands in for the host app's pull-to-refresh header of its lists: a list that holds it calls back its listener when
// the user pulls (or the page starts a refresh), and completes it when the data is in.
package com.baidu.tbadk.core.view;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

public class PullRefreshView {
    public interface OnPullRefreshListener {
        void onListPullRefresh(boolean fromUser);
    }

    public interface PullStateListener {
    }

    public interface PullActionListener {
    }

    private OnPullRefreshListener listener;
    private BdUniqueId tag;
    private boolean refreshing;

    public PullRefreshView(TbPageContext<?> pageContext) {
    }

    public void setListPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullStateListener(PullStateListener listener) {
    }

    public void setPullActionListener(PullActionListener listener) {
    }

    public void setTag(BdUniqueId tag) {
        this.tag = tag;
    }

    public BdUniqueId getTag() {
        return tag;
    }

    /** Called by the list when a refresh starts. */
    public void startRefresh(boolean fromUser) {
        refreshing = true;
        if (listener != null) {
            listener.onListPullRefresh(fromUser);
        }
    }

    public void completeRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setStyle(int style) {
    }

    public void setSkinType(int skinType) {
    }

    public void changeSkin(int skinType) {
    }

    public void onChangeSkinType(int skinType) {
    }

    public void release() {
        listener = null;
    }
}
