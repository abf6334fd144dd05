/*
 * Assembles the concern screen in code: a vertical layout with a navigation bar holding a back
 * button and the concern title. Below it sits a frame that holds a BdTypeListView. The list gets
 * its row adapters from ConcernAdapters and a PullRefreshView as its pull header. One
 * RefreshListener receives both scroll-to-bottom and pull events, and setRefreshing(false) ends a
 * pull refresh.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter.ConcernAdapters;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The concern screen: a navigation bar over the typed list of the concern rows, with pull-to-refresh
 * and paging on scroll.
 */
public class MyConcernTabView {
    public interface RefreshListener {
        void onScrollToBottom();

        void onListPullRefresh(boolean isScrollToTop);
    }

    private final LinearLayout rootLayout;
    private final FrameLayout listContainer;
    private final BdTypeListView listView;
    private final PullRefreshView pullView;

    public MyConcernTabView(TbPageContext<?> pageContext) {
        rootLayout = new LinearLayout(pageContext.getPageActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        NavigationBar navigationBar = new NavigationBar(pageContext.getPageActivity());
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        navigationBar.setTitleText(pageContext.getString(R.string.live_tab_concern_title));
        rootLayout.addView(navigationBar);
        listContainer = new FrameLayout(pageContext.getPageActivity());
        listView = new BdTypeListView(pageContext.getPageActivity());
        listView.setId(R.id.live_tab_list);
        listView.addAdapters(new ConcernAdapters(pageContext).getAdapters());
        listContainer.addView(listView);
        // MATCH_PARENT on both sides lets the list container take the space left under the
        // navigation bar.
        rootLayout.addView(listContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pullView = new PullRefreshView(pageContext);
        listView.setPullRefresh(pullView);
    }

    /**
     * Both hooks forward to the one listener by method reference; the listener must not be null,
     * since the references are bound here.
     */
    public void setRefreshListener(RefreshListener listener) {
        listView.setOnSrollToBottomListener(listener::onScrollToBottom);
        pullView.setListPullRefreshListener(listener::onListPullRefresh);
    }

    public View getView() {
        return rootLayout;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View getListContainer() {
        return listContainer;
    }

    public void setData(List<ListItemData> list) {
        listView.setData(list);
    }

    /**
     * Only false has an effect; true leaves the list as it is.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            listView.completePullRefresh();
        }
    }

    public void onChangeSkinType(int skinType) {
    }

    /**
     * Releases the pull view; call it once, when the page goes away.
     */
    public void onDestroy() {
        pullView.release();
    }
}
