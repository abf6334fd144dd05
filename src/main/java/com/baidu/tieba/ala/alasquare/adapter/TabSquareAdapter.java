/*
 * Fills square rows with SquareActiveCard. Each holder wraps a new card, and each fill casts the
 * row's data to SquareActiveItem and binds it. Items of any other type fail that cast.
 */
package com.baidu.tieba.ala.alasquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareActiveItem;
import com.baidu.tieba.ala.alasquare.widget.SquareActiveCard;

/**
 * The square's activities, each on a SquareActiveCard (a tap opens the activity's page).
 */
public class TabSquareAdapter extends SquareItemAdapter {
    public TabSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return new CardHolder(new SquareActiveCard(mPageContext));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveThreadData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        ((SquareActiveCard) ((CardHolder) holder).card).bindData((SquareActiveItem) data);
        // The holder's view is the card's own view, so it is returned as the row.
        return holder.getView();
    }
}
