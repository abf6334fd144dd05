/*
 * Type adapter for LiveTabConcernData rows, registered under that class's TYPE. onCreateViewHolder
 * wraps a new LiveTabConcernView in a holder, and each fill binds the item and reapplies the app's
 * current skin type to that view.
 */
package com.baidu.tieba.ala.alasquare.live_tab.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabConcernView;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabConcernViewHolder;

public class LiveTabConcernAdapter extends TypeAdapter<LiveTabConcernData, LiveTabConcernViewHolder> {
    /**
     * Overwritten on each holder creation, so it refers only to the latest concern view.
     */
    private LiveTabConcernView itemView;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createConcernHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, LiveTabConcernData data, LiveTabConcernViewHolder holder) {
        return fillConcernItem(position, view, viewGroup, (LiveTabConcernData) data, (LiveTabConcernViewHolder) holder);
    }

    public LiveTabConcernAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), LiveTabConcernData.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected LiveTabConcernViewHolder createConcernHolder(ViewGroup viewGroup) {
        this.itemView = new LiveTabConcernView(this.mPageContext, viewGroup);
        return new LiveTabConcernViewHolder(this.itemView);
    }

    /**
     * A null holder or a holder without a concern view yields null instead of a row. Reading the
     * skin type on every fill keeps reused rows in step with the current skin.
     */
    protected View fillConcernItem(int position, View view, ViewGroup viewGroup, LiveTabConcernData data, LiveTabConcernViewHolder holder) {
        if (holder == null || holder.concernView == null) {
            return null;
        }
        holder.concernView.bindData(data);
        holder.concernView.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return holder.getView();
    }
}
