/*
 * Type adapter for LiveRoomData items that creates a LiveRoomView for each holder from the page
 * context. The list framework's create and fill calls are forwarded to createHolder and fillView.
 * fillView returns the holder's root view. This adapter keeps no live callback.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.frsgamelive.data.LiveRoomData;
import com.baidu.tieba.ala.frsgamelive.view.LiveRoomView;

/**
 * LiveRoomView's Adapter
 */
public class LiveRoomAdapter extends AbsTypeAdapter<LiveRoomData, LiveRoomView.ViewHolder> {
    private TbPageContext<?> mPageContext;


    /**
     * The constructor is protected, so instances come from this package or from subclasses;
     * LiveListManager creates one for LiveRoomData.ROOM_TYPE.
     */
    protected LiveRoomAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // data must be a LiveRoomData and holder a LiveRoomView.ViewHolder from createHolder, or
        // the casts throw ClassCastException.
        return fillView(position, convertView, parent, (LiveRoomData) data, (LiveRoomView.ViewHolder) holder);
    }

    protected LiveRoomView.ViewHolder createHolder(ViewGroup parent) {
        LiveRoomView roomView = new LiveRoomView(mPageContext);
        LiveRoomView.ViewHolder holder = new LiveRoomView.ViewHolder(roomView);
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, LiveRoomData data, LiveRoomView.ViewHolder holder) {
        return holder.getView();
    }
}
