/*
 * Wraps a SquareLiveTabRow's view as a list view holder and keeps the card in rowCard for later
 * bindSubList calls.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;

public class SquareLiveTabRowHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public SquareLiveTabRow rowCard;

    public SquareLiveTabRowHolder(SquareLiveTabRow card) {
        super(card.getView());
        this.rowCard = card;
    }
}
