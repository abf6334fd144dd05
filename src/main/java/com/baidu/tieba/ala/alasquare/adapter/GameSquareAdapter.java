/*
 * Fills square rows with SquareRecordCard. Each holder wraps a new card, and each fill casts the
 * row's data to SquareGameItem (FakeTopVideoData qualifies as a subclass) and binds it as a
 * record.
 */
package com.baidu.tieba.ala.alasquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareGameItem;
import com.baidu.tieba.ala.alasquare.widget.SquareRecordCard;

/**
 * The square's threads that are not live (recordings and videos), each on a SquareRecordCard.
 */
public class GameSquareAdapter extends SquareItemAdapter {
    public GameSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return new CardHolder(new SquareRecordCard(mPageContext));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveThreadData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        ((SquareRecordCard) ((CardHolder) holder).card).bindRecord((SquareGameItem) data);
        // The holder's view is the card's own view, so it is returned as the row.
        return holder.getView();
    }
}
