/*
 * Type adapter that shows FrsLiveCardData items as FrsLiveCardView cards. Each holder wraps a new
 * card view. Each fill binds the item and hands the card the listener last set through
 * setEventListener.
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
import com.baidu.tieba.ala.frsgamelive.view.FrsLiveCardView;

public class FrsLiveCardAdapter extends TypeAdapter<FrsLiveCardData, FrsLiveCardView.FrsLiveCardViewHolder> {
    private AlaLiveEventListener eventListener;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createCardViewHolder(viewGroup);
    }

    /**
     * Public, unlike the game adapters' protected constructors. The page activity goes to the base
     * class, and the page context is kept for creating card views.
     */
    public FrsLiveCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected FrsLiveCardView.FrsLiveCardViewHolder createCardViewHolder(ViewGroup viewGroup) {
        // Every holder gets its own FrsLiveCardView, built from the stored page context.
        return new FrsLiveCardView.FrsLiveCardViewHolder(new FrsLiveCardView(this.mPageContext));
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, FrsLiveCardData frsLiveCardData, FrsLiveCardView.FrsLiveCardViewHolder frsLiveCardViewHolder) {
        return bindCardItem(position, convertView, parent, frsLiveCardData, frsLiveCardViewHolder);
    }

    protected View bindCardItem(int position, View convertView, ViewGroup parent, FrsLiveCardData frsLiveCardData, FrsLiveCardView.FrsLiveCardViewHolder frsLiveCardViewHolder) {
        // Data is bound before the listener is set. Both happen on every fill, so a recycled card
        // is fully refreshed.
        frsLiveCardViewHolder.cardView.bindData(frsLiveCardData);
        frsLiveCardViewHolder.cardView.setEventListener(this.eventListener);
        return frsLiveCardViewHolder.getView();
    }

    /**
     * Takes effect for cards bound after this call. Cards already on screen keep their previous
     * listener until rebound.
     */
    public void setEventListener(AlaLiveEventListener alaLiveEventListener) {
        this.eventListener = alaLiveEventListener;
    }
}
