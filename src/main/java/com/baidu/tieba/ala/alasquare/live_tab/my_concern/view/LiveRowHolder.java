/*
 * Holder that keeps a LiveRowCard together with the card's root view, so a recycled row can be
 * rebound.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;

public class LiveRowHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public LiveRowCard row;

    public LiveRowHolder(LiveRowCard card) {
        super(card.getView());
        this.row = card;
    }
}
