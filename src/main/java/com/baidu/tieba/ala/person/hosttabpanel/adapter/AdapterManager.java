/*
 * Builds the five row adapters for a host tab list and registers them with one BdTypeListView.
 * Each adapter is keyed by the type id that its data class returns from getType, so every row is
 * drawn by the adapter for its class. The constructor must run before setDatas, because it is what
 * attaches the adapters. A row whose getType matches none of these ids has no adapter here.
 * onDestroy passes teardown on to the live show and portrait adapters only.
 */
package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.person.hosttabpanel.data.FooterData;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveInfoData;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveShowData;
import com.baidu.tieba.ala.person.hosttabpanel.data.PlaceholderData;
import com.baidu.tieba.ala.person.hosttabpanel.data.PortraitData;

import java.util.ArrayList;
import java.util.List;

public class AdapterManager {
    private LiveShowAdapter liveShowAdapter;
    private PortraitAdapter portraitAdapter;
    private LiveInfoAdapter liveInfoAdapter;
    private FooterAdapter footerAdapter;
    private PlaceholderAdapter placeholderAdapter;
    /**
     * Filled once in initAdapters and handed to the list in a single addAdapters call.
     */
    private List<BaseTypeAdapter> mAdapters = new ArrayList();
    private BdTypeListView mListView;
    private TbPageContext mPageContext;

    public AdapterManager(TbPageContext tbPageContext, BdTypeListView bdTypeListView) {
        this.mPageContext = tbPageContext;
        this.mListView = bdTypeListView;
        initAdapters();
    }

    private void initAdapters() {
        this.liveShowAdapter = new LiveShowAdapter(this.mPageContext, LiveShowData.liveShowType);
        this.portraitAdapter = new PortraitAdapter(this.mPageContext, PortraitData.portraitType);
        this.liveInfoAdapter = new LiveInfoAdapter(this.mPageContext, LiveInfoData.liveInfoType);
        this.footerAdapter = new FooterAdapter(this.mPageContext, FooterData.footerType);
        this.placeholderAdapter = new PlaceholderAdapter(this.mPageContext, PlaceholderData.placeholderType);
        this.mAdapters.add(this.liveShowAdapter);
        this.mAdapters.add(this.portraitAdapter);
        this.mAdapters.add(this.liveInfoAdapter);
        this.mAdapters.add(this.footerAdapter);
        this.mAdapters.add(this.placeholderAdapter);
        // All five adapters are registered before any data arrives, so the list can pick an
        // adapter for each row by its type id.
        this.mListView.addAdapters(this.mAdapters);
    }

    public void setDatas(List<AdapterData> list) {
        // Does nothing when the list view is null or ListUtils.isEmpty reports the list empty, so
        // the rows already shown stay in place and are not cleared.
        if (this.mListView != null && !ListUtils.isEmpty(list)) {
            this.mListView.setData(list);
        }
    }

    public void onDestroy() {
        // Of the adapters built here, only these two define onDestroy; the footer, live info and
        // placeholder adapters have nothing to release.
        if (this.liveShowAdapter != null) {
            this.liveShowAdapter.onDestroy();
        }
        if (this.portraitAdapter != null) {
            this.portraitAdapter.onDestroy();
        }
    }
}
