/*
 * Type adapter for LiveRoomCardData items that builds a LiveRoomCardView for each holder. The
 * framework's create and fill hooks forward to createHolder and fillView, which subclasses may
 * override. fillView returns the holder's root view. No live callback is stored or passed to the
 * card.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.frsgamelive.data.LiveRoomCardData;
import com.baidu.tieba.ala.frsgamelive.view.LiveRoomCardView;

/**
 * LiveRoomCardView's Adapter
 */
public class LiveRoomCardAdapter extends AbsTypeAdapter<LiveRoomCardData, LiveRoomCardView.ViewHolder> {
    private TbPageContext<?> mPageContext;


    /**
     * Protected constructor; LiveListManager builds one for LiveRoomCardData.ROOM_CARD_TYPE so the
     * list routes room-card items here.
     */
    protected LiveRoomCardAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // The casts need a LiveRoomCardData item and a holder made by createHolder, otherwise
        // ClassCastException is thrown.
        return fillView(position, convertView, parent, (LiveRoomCardData) data, (LiveRoomCardView.ViewHolder) holder);
    }

    protected LiveRoomCardView.ViewHolder createHolder(ViewGroup parent) {
        // Each holder gets its own new card view built from the stored page context.
        LiveRoomCardView cardView = new LiveRoomCardView(mPageContext);
        LiveRoomCardView.ViewHolder holder = new LiveRoomCardView.ViewHolder(cardView);
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, LiveRoomCardData data, LiveRoomCardView.ViewHolder holder) {
        return holder.getView();
    }
}
