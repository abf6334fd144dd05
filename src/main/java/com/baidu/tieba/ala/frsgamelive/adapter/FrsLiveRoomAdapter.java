/*
 * Type adapter for FrsLiveRoomData items. It creates a FrsLiveRoomView inside each holder and
 * returns that view when an item is filled. It holds no event listener.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveRoomData;
import com.baidu.tieba.ala.frsgamelive.view.FrsLiveRoomView;

public class FrsLiveRoomAdapter extends TypeAdapter<FrsLiveRoomData, FrsLiveRoomView.FrsLiveRoomViewHolder> {
    private TbPageContext<?> mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createRoomViewHolder(viewGroup);
    }

    /**
     * Protected, so it is reachable from this package or subclasses. The base class takes the page
     * activity, and the page context is kept for building room views.
     */
    protected FrsLiveRoomAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected FrsLiveRoomView.FrsLiveRoomViewHolder createRoomViewHolder(ViewGroup viewGroup) {
        // A new FrsLiveRoomView is made per holder from the stored page context.
        return new FrsLiveRoomView.FrsLiveRoomViewHolder(new FrsLiveRoomView(this.mPageContext));
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, FrsLiveRoomData frsLiveRoomData, FrsLiveRoomView.FrsLiveRoomViewHolder frsLiveRoomViewHolder) {
        return bindRoomItem(position, convertView, parent, frsLiveRoomData, frsLiveRoomViewHolder);
    }

    protected View bindRoomItem(int position, View convertView, ViewGroup parent, FrsLiveRoomData frsLiveRoomData, FrsLiveRoomView.FrsLiveRoomViewHolder frsLiveRoomViewHolder) {
        // Returns the holder's view as created. The item data is not applied in this method.
        return frsLiveRoomViewHolder.getView();
    }
}
