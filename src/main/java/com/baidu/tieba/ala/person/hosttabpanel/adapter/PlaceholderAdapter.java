/*
 * Draws PlaceholderData rows. Each holder the list requests through onCreateViewHolder gets a
 * newly built PlaceholderView. onFillViewHolder casts the row and the holder and calls the view's
 * bindData with the row, then returns the holder's view.
 */
package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.PlaceholderData;
import com.baidu.tieba.ala.person.hosttabpanel.view.PlaceholderView;

public class PlaceholderAdapter extends BaseTypeAdapter<PlaceholderData, PlaceholderView.ViewHolder> {
    /**
     * Stored because PlaceholderView is constructed from the page context; the superclass only
     * receives the activity.
     */
    private TbPageContext mPageContext;

    protected PlaceholderView.ViewHolder createPlaceholderHolder(ViewGroup viewGroup) {
        // viewGroup goes unused; the view is referenced only by its holder, which is why this
        // adapter has no onDestroy.
        PlaceholderView placeholderView = new PlaceholderView(this.mPageContext);
        return new PlaceholderView.ViewHolder(placeholderView);
    }

    public PlaceholderAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected View bindPlaceholder(int position, View view, ViewGroup viewGroup, PlaceholderData placeholderData, PlaceholderView.ViewHolder holder) {
        // Position, the recycled view and the parent are ignored; the holder's view is returned,
        // so the list shows the view that was just bound.
        holder.placeholderView.bindData(placeholderData);
        return holder.getView();
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createPlaceholderHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder holder) {
        // The casts hold because only rows with PlaceholderData.placeholderType reach this
        // adapter, the id it is registered under in AdapterManager.
        return bindPlaceholder(position, view, viewGroup, (PlaceholderData) data, (PlaceholderView.ViewHolder) holder);
    }
}
