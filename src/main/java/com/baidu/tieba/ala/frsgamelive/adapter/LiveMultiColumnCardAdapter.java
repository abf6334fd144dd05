/*
 * Type adapter that binds a LiveMultiColumnData item to a LiveMultiColumnCardView, the card form
 * of the multi-column row. The list framework's create and fill hooks forward to createHolder and
 * fillView. createHolder wraps a new card view built from the page context. fillView sets the item
 * and the stored callback on the card, then returns the holder's view.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.LiveCallback;
import com.baidu.tieba.ala.frsgamelive.data.LiveMultiColumnData;
import com.baidu.tieba.ala.frsgamelive.view.LiveMultiColumnCardView;

/**
 * LiveCard CardView's Adapter
 */
public class LiveMultiColumnCardAdapter extends AbsTypeAdapter<LiveMultiColumnData, LiveMultiColumnCardView.ViewHolder> {
    private TbPageContext pageContext;
    private LiveCallback liveCallback;

    public LiveMultiColumnCardAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        this.pageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // The casts need the item to be a LiveMultiColumnData and the holder to come from
        // createHolder, otherwise a ClassCastException is thrown.
        return fillView(position, convertView, parent, (LiveMultiColumnData) data, (LiveMultiColumnCardView.ViewHolder) holder);
    }

    protected LiveMultiColumnCardView.ViewHolder createHolder(ViewGroup parent) {
        LiveMultiColumnCardView.ViewHolder holder = new LiveMultiColumnCardView.ViewHolder(new LiveMultiColumnCardView(pageContext));
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, LiveMultiColumnData data, LiveMultiColumnCardView.ViewHolder holder) {
        holder.cardView.setData(data);
        // Reapplied per bind because card views are reused across items. Whatever callback is
        // stored at fill time, including null, is what the card gets.
        holder.cardView.setLiveCallback(this.liveCallback);
        return holder.getView();
    }

    /**
     * A new callback reaches existing cards only when they are next filled.
     */
    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }
}
