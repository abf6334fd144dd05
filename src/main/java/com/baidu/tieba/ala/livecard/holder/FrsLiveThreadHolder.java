package com.baidu.tieba.ala.livecard.holder;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tieba.ala.livecard.view.FrsLiveThreadCard;

/**
 * Keeps the live thread card of a live forum list row.
 */
public class FrsLiveThreadHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public FrsLiveThreadCard card;

    public FrsLiveThreadHolder(FrsLiveThreadCard card) {
        super(card.getView());
        this.card = card;
    }
}
