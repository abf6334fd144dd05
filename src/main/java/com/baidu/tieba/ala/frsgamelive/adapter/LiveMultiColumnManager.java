/*
 * Wires two adapters for LiveMultiColumnData into a BdTypeMultiColumnListView: one for
 * MULTI_COLUMN_TYPE and one for MULTI_COLUMN_CARD_TYPE. The list uses each item's type to choose
 * the plain or the card view. Both adapters are created and registered in the constructor. After
 * that, setDatas hands items to the list and setLiveCallback forwards one callback to both
 * adapters.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.base.BasePageContext;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.LiveCallback;
import com.baidu.tieba.ala.frsgamelive.data.LiveMultiColumnData;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveCard's Manager
 */
public class LiveMultiColumnManager {

    private final List<AbsTypeAdapter> mAdapters = new ArrayList<>();
    private BasePageContext mPageContext;
    private BdTypeMultiColumnListView multiColumnListView;

    private LiveMultiColumnAdapter multiColumnAdapter;
    private LiveMultiColumnCardAdapter multiColumnCardAdapter;

    /**
     * pageContext must be a TbPageContext, since both adapters are built with a cast to it.
     */
    public LiveMultiColumnManager(BasePageContext pageContext, BdTypeMultiColumnListView mMultiColumnListView) {
        mPageContext = pageContext;
        multiColumnListView = mMultiColumnListView;
        initAdapters();
    }

    private void initAdapters() {
        multiColumnAdapter = new LiveMultiColumnAdapter((TbPageContext) mPageContext, LiveMultiColumnData.MULTI_COLUMN_TYPE);
        multiColumnCardAdapter = new LiveMultiColumnCardAdapter((TbPageContext) mPageContext, LiveMultiColumnData.MULTI_COLUMN_CARD_TYPE);
        mAdapters.add(multiColumnAdapter);
        mAdapters.add(multiColumnCardAdapter);
        // Registration happens only here, once. setDatas later replaces the items without touching
        // the adapters.
        multiColumnListView.addAdapters(mAdapters);
    }

    public void setDatas(List<ListItemData> list) {
        if (multiColumnListView != null) {
            multiColumnListView.setData(list);
        }
    }

    public void setLiveCallback(LiveCallback liveCallback) {
        if (multiColumnAdapter != null) {
            multiColumnAdapter.setLiveCallback(liveCallback);
        }
        if (multiColumnCardAdapter != null) {
            multiColumnCardAdapter.setLiveCallback(liveCallback);
        }
    }
}
