/*
 * Builds a card adapter and a tag adapter for a BdTypeMultiColumnListView, keyed by
 * FrsLiveCardData.CARD_TYPE and TAG_TYPE, and registers both with the view during construction.
 * Afterwards setDatas forwards item lists to the view, and setEventListener passes one listener to
 * both adapters.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.base.PageContext;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveCardData;

import java.util.ArrayList;
import java.util.List;

public class FrsMultiColumnAdapterGroup {
    private final List<TypeAdapter> mAdapters = new ArrayList<>();
    private FrsLiveCardAdapter cardAdapter;
    private PageContext mPageContext;
    private BdTypeMultiColumnListView multiColumnListView;
    private FrsLiveTagAdapter tagAdapter;

    /**
     * The page context must be a TbPageContext, since initAdapters casts it for both adapters.
     */
    public FrsMultiColumnAdapterGroup(PageContext pageContext, BdTypeMultiColumnListView bdTypeMultiColumnListView) {
        this.mPageContext = pageContext;
        this.multiColumnListView = bdTypeMultiColumnListView;
        initAdapters();
    }

    private void initAdapters() {
        this.cardAdapter = new FrsLiveCardAdapter((TbPageContext) this.mPageContext, FrsLiveCardData.CARD_TYPE);
        this.tagAdapter = new FrsLiveTagAdapter((TbPageContext) this.mPageContext, FrsLiveCardData.TAG_TYPE);
        this.mAdapters.add(this.cardAdapter);
        this.mAdapters.add(this.tagAdapter);
        // Adapters are registered with the view once, in card-then-tag order.
        this.multiColumnListView.addAdapters(this.mAdapters);
    }

    public void setDatas(List<ListItemData> list) {
        // A null view makes this call a no-op.
        if (this.multiColumnListView != null) {
            this.multiColumnListView.setData(list);
        }
    }

    /**
     * Both adapters are always created in the constructor, so both checks normally pass. The same
     * listener is shared by cards and tags.
     */
    public void setEventListener(AlaLiveEventListener alaLiveEventListener) {
        if (this.cardAdapter != null) {
            this.cardAdapter.setEventListener(alaLiveEventListener);
        }
        if (this.tagAdapter != null) {
            this.tagAdapter.setEventListener(alaLiveEventListener);
        }
    }
}
