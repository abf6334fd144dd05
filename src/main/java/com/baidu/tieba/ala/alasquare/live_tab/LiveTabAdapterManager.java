/*
 * Builds the four row adapters of the live tab (banner, recommend, concern, main) and registers
 * them once on the given BdTypeListView. setData then hands the mixed item list straight to that
 * list view, which picks an adapter for each item through the TYPE each adapter was built with.
 */
package com.baidu.tieba.ala.alasquare.live_tab;

import android.content.Context;

import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.adapter.LiveTabBannerAdapter;
import com.baidu.tieba.ala.alasquare.live_tab.adapter.LiveTabConcernAdapter;
import com.baidu.tieba.ala.alasquare.live_tab.adapter.LiveTabMainAdapter;
import com.baidu.tieba.ala.alasquare.live_tab.adapter.LiveTabRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveTabAdapterManager {
    private LiveTabBannerAdapter bannerAdapter;
    private LiveTabConcernAdapter concernAdapter;
    private Context mContext;
    private List<TypeAdapter> mAdapters;
    private TbPageContext mPageContext;
    private LiveTabMainAdapter mainAdapter;
    private LiveTabRecommendAdapter recommendAdapter;
    private BdTypeListView recyclerView;

    /**
     * tbPageContext must be non-null, since getPageActivity is called on it before the adapters
     * are built.
     */
    public LiveTabAdapterManager(TbPageContext tbPageContext, BdTypeListView bdTypeRecyclerView) {
        this.mPageContext = tbPageContext;
        this.mContext = tbPageContext.getPageActivity();
        this.recyclerView = bdTypeRecyclerView;
        initAdapters();
    }

    /**
     * Adapters are registered only here, once per manager; each one is tied to its data class's
     * TYPE through its constructor.
     */
    private void initAdapters() {
        this.mAdapters = new ArrayList<>();
        this.bannerAdapter = new LiveTabBannerAdapter(this.mPageContext);
        this.recommendAdapter = new LiveTabRecommendAdapter(this.mPageContext);
        this.concernAdapter = new LiveTabConcernAdapter(this.mPageContext);
        this.mainAdapter = new LiveTabMainAdapter(this.mPageContext);
        this.mAdapters.add(this.bannerAdapter);
        this.mAdapters.add(this.recommendAdapter);
        this.mAdapters.add(this.concernAdapter);
        this.mAdapters.add(this.mainAdapter);
        this.recyclerView.addAdapters(this.mAdapters);
    }

    /**
     * The list is passed through as given, with no copy or filtering.
     */
    public void setData(List<ListItemData> list) {
        this.recyclerView.setData(list);
    }

    /**
     * Forces a rebind of the visible rows through the list view's own adapter.
     */
    public void notifyDataSetChanged() {
        if (this.recyclerView != null) {
            this.recyclerView.getListAdapter().notifyDataSetChanged();
        }
    }
}
