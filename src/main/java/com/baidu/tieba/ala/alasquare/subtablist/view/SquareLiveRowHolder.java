/*
 * Wraps a SquareLiveRow's view as a list view holder and keeps the card in rowCard for later
 * bindSubList calls.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;

public class SquareLiveRowHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public SquareLiveRow rowCard;

    public SquareLiveRowHolder(SquareLiveRow card) {
        super(card.getView());
        this.rowCard = card;
    }
}
