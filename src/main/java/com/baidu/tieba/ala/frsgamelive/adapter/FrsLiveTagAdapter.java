/*
 * Type adapter that shows FrsLiveCardData items as FrsLiveTagView tags. It shares its data class
 * with FrsLiveCardAdapter, and the two are told apart by the BdUniqueId each is constructed with.
 * Each fill binds the item and hands the tag view the listener last set.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveCardData;
import com.baidu.tieba.ala.frsgamelive.view.FrsLiveTagView;

public class FrsLiveTagAdapter extends TypeAdapter<FrsLiveCardData, FrsLiveTagView.FrsLiveTagViewHolder> {
    private AlaLiveEventListener eventListener;
    private TbPageContext pageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createTagViewHolder(viewGroup);
    }

    /**
     * Keeps the page context for constructing tag views. The base class receives the page
     * activity.
     */
    public FrsLiveTagAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.pageContext = tbPageContext;
    }

    protected FrsLiveTagView.FrsLiveTagViewHolder createTagViewHolder(ViewGroup viewGroup) {
        // Each holder owns a freshly built FrsLiveTagView.
        return new FrsLiveTagView.FrsLiveTagViewHolder(new FrsLiveTagView(this.pageContext));
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, FrsLiveCardData frsLiveCardData, FrsLiveTagView.FrsLiveTagViewHolder frsLiveTagViewHolder) {
        return bindTagItem(position, convertView, parent, frsLiveCardData, frsLiveTagViewHolder);
    }

    protected View bindTagItem(int position, View convertView, ViewGroup parent, FrsLiveCardData frsLiveCardData, FrsLiveTagView.FrsLiveTagViewHolder frsLiveTagViewHolder) {
        // Binding and listener assignment are repeated on every fill, so a reused holder shows the
        // new item with the current listener.
        frsLiveTagViewHolder.tagView.bindData(frsLiveCardData);
        frsLiveTagViewHolder.tagView.setEventListener(this.eventListener);
        return frsLiveTagViewHolder.getView();
    }

    /**
     * Only affects tags bound after the call.
     */
    public void setEventListener(AlaLiveEventListener alaLiveEventListener) {
        this.eventListener = alaLiveEventListener;
    }
}
