/*
 * Draws PortraitData rows through PortraitView. onCreateViewHolder builds a new view for each
 * holder and also stores it in a field. onFillViewHolder binds each row to its holder's view.
 * Since the field is overwritten by every new holder, onDestroy reaches only the most recently
 * created PortraitView.
 */
package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.PortraitData;
import com.baidu.tieba.ala.person.hosttabpanel.view.PortraitView;

public class PortraitAdapter extends BaseTypeAdapter<PortraitData, PortraitView.ViewHolder> {
    /**
     * Kept because PortraitView is built from the page context, while the superclass gets just its
     * activity.
     */
    private TbPageContext mPageContext;
    /**
     * Null until the first holder is created, then replaced by each later createPortraitHolder
     * call.
     */
    private PortraitView portraitView;

    protected PortraitView.ViewHolder createPortraitHolder(ViewGroup viewGroup) {
        this.portraitView = new PortraitView(this.mPageContext);
        return new PortraitView.ViewHolder(this.portraitView);
    }

    public PortraitAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected View bindPortrait(int position, View view, ViewGroup viewGroup, PortraitData portraitData, PortraitView.ViewHolder holder) {
        // Binds to the view held by this holder, which need not be the one in the portraitView
        // field.
        holder.portraitView.bindData(portraitData);
        return holder.getView();
    }

    public void onDestroy() {
        // Skipped when the list never created a holder, since the field is still null.
        if (this.portraitView != null) {
            this.portraitView.onDestroy();
        }
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createPortraitHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder holder) {
        // The casts rely on rows arriving by PortraitData.portraitType, the id AdapterManager
        // registers this adapter under.
        return bindPortrait(position, view, viewGroup, (PortraitData) data, (PortraitView.ViewHolder) holder);
    }
}
