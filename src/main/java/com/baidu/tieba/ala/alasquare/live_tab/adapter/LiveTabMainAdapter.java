/*
 * Type adapter for LiveTabMainData rows. Items of that TYPE are sent here, each holder wraps its
 * own LiveTabMainView, and filling a row binds the item's data and then reapplies the skin type
 * taken from the application.
 */
package com.baidu.tieba.ala.alasquare.live_tab.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabMainData;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabMainView;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabMainViewHolder;

public class LiveTabMainAdapter extends TypeAdapter<LiveTabMainData, LiveTabMainViewHolder> {
    /**
     * Replaced every time a holder is created, so only the last main view is kept here.
     */
    private LiveTabMainView itemView;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createMainHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, LiveTabMainData data, LiveTabMainViewHolder holder) {
        return fillMainItem(position, view, viewGroup, (LiveTabMainData) data, (LiveTabMainViewHolder) holder);
    }

    public LiveTabMainAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), LiveTabMainData.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected LiveTabMainViewHolder createMainHolder(ViewGroup viewGroup) {
        this.itemView = new LiveTabMainView(this.mPageContext, viewGroup);
        return new LiveTabMainViewHolder(this.itemView);
    }

    /**
     * Returns null when there is no holder or no main view inside it. The skin is set after
     * binding on every fill, so recycled rows show the current skin.
     */
    protected View fillMainItem(int position, View view, ViewGroup viewGroup, LiveTabMainData data, LiveTabMainViewHolder holder) {
        if (holder == null || holder.mainView == null) {
            return null;
        }
        holder.mainView.bindData(data);
        holder.mainView.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return holder.getView();
    }
}
