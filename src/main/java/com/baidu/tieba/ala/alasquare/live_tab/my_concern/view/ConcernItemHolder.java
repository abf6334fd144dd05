package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the ConcernItemView of a row of the concern list.
 */
public class ConcernItemHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public ConcernItemView itemView;

    public ConcernItemHolder(ConcernItemView itemView) {
        super(itemView.getView());
        this.itemView = itemView;
    }
}
