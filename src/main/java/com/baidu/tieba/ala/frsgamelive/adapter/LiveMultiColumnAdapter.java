/*
 * Type adapter that binds a LiveMultiColumnData item to a LiveMultiColumnView in a typed list. The
 * framework's create and fill calls are forwarded to createHolder and fillView. createHolder
 * builds a fresh view from the page context. fillView sets the item and the stored live callback
 * on the holder's view and returns the holder's root view.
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
import com.baidu.tieba.ala.frsgamelive.view.LiveMultiColumnView;

/**
 * LiveMultiColumnView's Adapter
 */
public class LiveMultiColumnAdapter extends AbsTypeAdapter<LiveMultiColumnData, LiveMultiColumnView.ViewHolder> {
    private TbPageContext mPageContext;
    private LiveCallback liveCallback;

    public LiveMultiColumnAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        this.mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // data must be a LiveMultiColumnData and holder must be the ViewHolder built by
        // createHolder, otherwise the casts throw ClassCastException.
        return fillView(position, convertView, parent, (LiveMultiColumnData) data, (LiveMultiColumnView.ViewHolder) holder);
    }

    protected LiveMultiColumnView.ViewHolder createHolder(ViewGroup parent) {
        LiveMultiColumnView multiColumnView=new LiveMultiColumnView(mPageContext);
        LiveMultiColumnView.ViewHolder holder = new LiveMultiColumnView.ViewHolder(multiColumnView);
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, LiveMultiColumnData data, LiveMultiColumnView.ViewHolder holder) {
        holder.multiColumnView.setData(data);
        // The callback is set on every fill so reused views follow the latest setLiveCallback
        // value. A null callback is passed through as is.
        holder.multiColumnView.setLiveCallback(this.liveCallback);
        return holder.getView();
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their old callback
     * until they are filled again.
     */
    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }
}
