/*
 * Adapter for AttentionItemData rows, registered under AttentionItemData.TYPE; each holder wraps a
 * fresh ConcernAttentionItemView, and filling binds no data, only returning the holder's view, so
 * every row of this type shows the view as it was created.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernAttentionItemView;
import com.baidu.tieba.ala.alasquare.special_forum.data.AttentionItemData;

public class ConcernAttentionAdapter extends TypeAdapter<AttentionItemData, ConcernAttentionItemView.Holder> {
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, AttentionItemData data, ConcernAttentionItemView.Holder holder) {
        return fillItemView(position, convertView, parent, (AttentionItemData) data, (ConcernAttentionItemView.Holder) holder);
    }

    protected ConcernAttentionAdapter(TbPageContext pageContext) {
        // The type id passed to TypeAdapter is what routes AttentionItemData rows to this adapter.
        super(pageContext.getPageActivity(), AttentionItemData.TYPE);
        this.mPageContext = pageContext;
    }

    protected ConcernAttentionItemView.Holder createHolder(ViewGroup parent) {
        return new ConcernAttentionItemView.Holder(new ConcernAttentionItemView(this.mPageContext, parent).getView());
    }

    protected View fillItemView(int position, View convertView, ViewGroup parent, AttentionItemData data, ConcernAttentionItemView.Holder holder) {
        // A null holder yields a null view; otherwise the holder's view is returned unchanged.
        return holder == null ? null : holder.getView();
    }
}
