/*
 * Adapter for SpecialForumItemData rows, registered under SpecialForumItemData.TYPE: each holder
 * wraps a new SpecialForumItemView, and fill binds the row data to the holder's forumView and
 * returns the holder's view. No click listener is set by this adapter.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.SpecialForumHolder;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.SpecialForumItemView;
import com.baidu.tieba.ala.alasquare.special_forum.data.SpecialForumItemData;

public class ConcernSpecialForumAdapter extends TypeAdapter<SpecialForumItemData, SpecialForumHolder> {
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, SpecialForumItemData data, SpecialForumHolder holder) {
        return fillItemView(position, convertView, parent, (SpecialForumItemData) data, (SpecialForumHolder) holder);
    }

    protected ConcernSpecialForumAdapter(TbPageContext pageContext) {
        super(pageContext.getPageActivity(), SpecialForumItemData.TYPE);
        this.mPageContext = pageContext;
    }

    protected SpecialForumHolder createHolder(ViewGroup parent) {
        SpecialForumItemView item = new SpecialForumItemView(this.mPageContext, parent);
        return new SpecialForumHolder(item);
    }

    protected View fillItemView(int position, View convertView, ViewGroup parent, SpecialForumItemData data, SpecialForumHolder holder) {
        // A null holder returns a null view without binding any data.
        if (holder == null) {
            return null;
        }
        // Rebinds on every fill, so a recycled holder shows the current row's data.
        holder.forumView.bindData(data);
        return holder.getView();
    }
}
