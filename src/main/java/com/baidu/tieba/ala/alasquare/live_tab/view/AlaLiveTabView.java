/*
 * Builds and drives the home live tab's screen in code: a frame holding the typed list with a
 * no-live tip laid over it, a pull-to-refresh header and a paging footer. The caller wires the
 * refresh and scroll-to-bottom listeners, calls init to create the adapter manager, and then
 * pushes rows through setData. The loading methods attach or detach the footer to show the paging
 * state. Skin changes and the primary-shown event redraw through the adapter manager, but only
 * once init has run.
 */
package com.baidu.tieba.ala.alasquare.live_tab.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.ala.alasquare.live_tab.LiveTabAdapterManager;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The home live tab's page: the typed list of its rows with pull-to-refresh and the next-page footer,
 * and the tip shown when no one is live.
 */
public class AlaLiveTabView {
    private final TbPageContext<?> pageContext;
    private final FrameLayout contentView;
    private final BdTypeListView listView;
    private final PullRefreshView pullView;
    private final PbListView footer;
    private final TextView noLiveTip;
    /**
     * Created lazily by init; setData relies on it being set, while the redraw methods check it
     * for null.
     */
    private LiveTabAdapterManager adapterManager;

    public AlaLiveTabView(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        contentView = new FrameLayout(pageContext.getPageActivity());
        listView = new BdTypeListView(pageContext.getPageActivity());
        listView.setId(R.id.live_tab_list);
        // The list is added before the tip, so the tip is drawn above the list within the frame.
        contentView.addView(listView);
        noLiveTip = new TextView(pageContext.getPageActivity());
        noLiveTip.setText(R.string.live_tab_no_live);
        noLiveTip.setVisibility(View.GONE);
        contentView.addView(noLiveTip);
        pullView = new PullRefreshView(pageContext);
        listView.setPullRefresh(pullView);
        footer = new PbListView(pageContext.getPageActivity());
        // The footer view is made once up front and reused each time it is attached as the
        // next-page view.
        footer.createView();
    }

    public void init() {
        // The guard keeps repeated init calls from building a second manager over the same list.
        if (adapterManager == null) {
            adapterManager = new LiveTabAdapterManager(pageContext, listView);
        }
    }

    public void setListPullRefreshListener(PullRefreshView.OnPullRefreshListener listener) {
        pullView.setListPullRefreshListener(listener);
    }

    public void setScrollToBottomListener(BdListView.OnScrollToBottomListener listener) {
        listView.setOnSrollToBottomListener(listener);
    }

    public View getContentView() {
        return contentView;
    }

    public void setData(List<ListItemData> list) {
        // New rows hide the tip, so showNoLiveTip has to be called after setData for the tip to
        // stay shown.
        noLiveTip.setVisibility(View.GONE);
        adapterManager.setData(list);
    }

    public void showNoLiveTip() {
        noLiveTip.setVisibility(View.VISIBLE);
    }

    public void stopPullRefresh() {
        listView.completePullRefresh();
    }

    /** The footer goes away: no page is loading. */
    public void hideLoadingView() {
        listView.setNextPage(null);
    }

    public void showMoreDataLoaded() {
        // This method and showNoMoreData both re-attach the same footer, set its text and end its
        // loading state; they differ only in the text.
        listView.setNextPage(footer);
        footer.setText(pageContext.getString(R.string.list_has_more));
        footer.endLoadData();
    }

    public void showNoMoreData() {
        listView.setNextPage(footer);
        footer.setText(pageContext.getString(R.string.list_no_more));
        footer.endLoadData();
    }

    public void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    /** Pulls to refresh, as the user would. */
    public void reload() {
        // Jumping to the top first lets the pull-refresh header be seen while the refresh runs.
        listView.setSelection(0);
        listView.startPullRefresh();
    }

    public void onPrimaryShown() {
        if (adapterManager != null) {
            adapterManager.notifyDataSetChanged();
        }
    }

    public void onChangeSkinType() {
        if (adapterManager != null) {
            adapterManager.notifyDataSetChanged();
        }
    }

    public void destroy() {
        // Releases only the pull header; the list and the adapter manager are left as they are.
        pullView.release();
    }
}
