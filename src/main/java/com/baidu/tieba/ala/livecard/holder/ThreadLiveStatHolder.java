package com.baidu.tieba.ala.livecard.holder;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tieba.ala.livecard.view.ThreadLiveStatCard;

/**
 * Keeps the stat card of a forum list row.
 */
public class ThreadLiveStatHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public ThreadLiveStatCard card;

    public ThreadLiveStatHolder(ThreadLiveStatCard card) {
        super(card.getView());
        this.card = card;
    }
}
