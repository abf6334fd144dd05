/*
 * Turns each FooterData row into a FooterView. The list asks onCreateViewHolder for a holder,
 * which builds a fresh FooterView from the stored page context. onFillViewHolder then casts the
 * row and the holder and passes the row to the view's bindData.
 */
package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.FooterData;
import com.baidu.tieba.ala.person.hosttabpanel.view.FooterView;

public class FooterAdapter extends BaseTypeAdapter<FooterData, FooterView.ViewHolder> {
    /**
     * The full page context is kept because FooterView is built from it, while the superclass
     * receives only its activity.
     */
    private TbPageContext mPageContext;

    protected FooterView.ViewHolder createFooterHolder(ViewGroup viewGroup) {
        // The parent viewGroup is ignored; each holder gets its own new view, and none is kept by
        // the adapter.
        FooterView footerView = new FooterView(this.mPageContext);
        return new FooterView.ViewHolder(footerView);
    }

    public FooterAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected View bindFooter(int position, View view, ViewGroup viewGroup, FooterData footerData, FooterView.ViewHolder holder) {
        // Position, the recycled view and the parent are unused; the holder's own view is
        // returned, so the view just bound is the one shown.
        holder.footerView.bindData(footerData);
        return holder.getView();
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createFooterHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder holder) {
        // The casts depend on rows reaching this adapter only through FooterData.footerType, the
        // id it was registered under in AdapterManager.
        return bindFooter(position, view, viewGroup, (FooterData) data, (FooterView.ViewHolder) holder);
    }
}
