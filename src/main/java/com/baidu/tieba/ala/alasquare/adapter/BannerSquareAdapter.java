/*
 * Fills square rows with SquareNewUserCard. Each holder is a CardHolder around a new card, and
 * each fill casts the row's data to SquareNewUserItem before binding it. Items of any other type
 * would fail that cast.
 */
package com.baidu.tieba.ala.alasquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareNewUserItem;
import com.baidu.tieba.ala.alasquare.widget.SquareNewUserCard;

/**
 * The activity threads of the square's new anchors, each on a SquareNewUserCard.
 */
public class BannerSquareAdapter extends SquareItemAdapter {
    public BannerSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return new CardHolder(new SquareNewUserCard(mPageContext));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveThreadData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        ((SquareNewUserCard) ((CardHolder) holder).card).bindData((SquareNewUserItem) data);
        // The holder's view is the card's own view, so it is returned as the row.
        return holder.getView();
    }
}
