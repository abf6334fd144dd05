/*
 * Adapter for ConcernItemData rows: it creates a ConcernItemView per holder, binds each row's data
 * on fill, and passes the click listener to the views. itemView holds only the view created last,
 * so setItemListener applies the listener to that view at once and createHolder applies it to
 * every view made afterwards.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.ConcernItemData;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernItemClickListener;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernItemHolder;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernItemView;

public class ConcernDataAdapter extends TypeAdapter<ConcernItemData, ConcernItemHolder> {
    private ConcernItemClickListener itemListener;
    /**
     * Only the most recently created view; earlier views keep whatever listener they received when
     * they were created.
     */
    private ConcernItemView itemView;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, ConcernItemData data, ConcernItemHolder holder) {
        return fillItemView(position, convertView, parent, (ConcernItemData) data, (ConcernItemHolder) holder);
    }

    protected ConcernDataAdapter(TbPageContext pageContext) {
        super(pageContext.getPageActivity(), ConcernItemData.TYPE);
        this.mPageContext = pageContext;
    }

    protected ConcernItemHolder createHolder(ViewGroup parent) {
        this.itemView = new ConcernItemView(this.mPageContext, parent);
        // Views created before setItemListener has run get no listener from this step.
        if (this.itemListener != null) {
            this.itemView.setItemClickListener(this.itemListener);
        }
        return new ConcernItemHolder(this.itemView);
    }

    protected View fillItemView(int position, View convertView, ViewGroup parent, ConcernItemData data, ConcernItemHolder holder) {
        // A null holder returns a null view without binding any data.
        if (holder == null) {
            return null;
        }
        // Rebinds on every fill, so a recycled holder shows the current row's data.
        holder.itemView.bindData(data);
        return holder.getView();
    }

    public void setItemListener(ConcernItemClickListener listener) {
        this.itemListener = listener;
        // Reaches only the last created view; other existing views are not updated.
        if (this.itemView != null) {
            this.itemView.setItemClickListener(this.itemListener);
        }
    }
}
