/*
 * Fills square rows with SquareLiveCard. Each holder wraps a new card, and each fill casts the
 * row's data to SquareLiveData and binds it as a live. Any other item type fails the cast.
 */
package com.baidu.tieba.ala.alasquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.widget.SquareListAdapters;
import com.baidu.tieba.ala.alasquare.widget.SquareLiveCard;

/**
 * The square's lives, each on a SquareLiveCard (a tap opens the room).
 */
public class LiveSquareAdapter extends SquareItemAdapter {
    public LiveSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        // The background resource is passed only when the card is created. Later fills of the same
        // holder do not pass it again.
        return new CardHolder(new SquareLiveCard(mPageContext, SquareListAdapters.nextBgResource()));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveThreadData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        ((SquareLiveCard) ((CardHolder) holder).card).bindLive((SquareLiveData) data);
        // The holder's view is the card's own view, so it is returned as the row.
        return holder.getView();
    }
}
