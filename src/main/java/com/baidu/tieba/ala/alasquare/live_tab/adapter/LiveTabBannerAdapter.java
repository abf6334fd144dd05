/*
 * Type adapter that renders LiveTabBannerData rows. The TYPE passed to the super constructor is
 * how the list routes banner items here. Each new holder wraps a fresh LiveTabBannerView, and
 * every fill binds the item's data and then reapplies the current skin type.
 */
package com.baidu.tieba.ala.alasquare.live_tab.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabBannerData;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabBannerView;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabBannerViewHolder;

public class LiveTabBannerAdapter extends TypeAdapter<LiveTabBannerData, LiveTabBannerViewHolder> {
    /**
     * Holds only the most recently created banner view; earlier ones are reached through their
     * holders.
     */
    private LiveTabBannerView itemView;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createBannerHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, LiveTabBannerData data, LiveTabBannerViewHolder holder) {
        return fillBannerItem(position, view, viewGroup, (LiveTabBannerData) data, (LiveTabBannerViewHolder) holder);
    }

    public LiveTabBannerAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), LiveTabBannerData.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected LiveTabBannerViewHolder createBannerHolder(ViewGroup viewGroup) {
        this.itemView = new LiveTabBannerView(this.mPageContext, viewGroup);
        return new LiveTabBannerViewHolder(this.itemView);
    }

    /**
     * Returns null when the holder or its banner view is missing. The skin is reapplied on every
     * fill, so a recycled row picks up a skin change made since it was last shown.
     */
    protected View fillBannerItem(int position, View view, ViewGroup viewGroup, LiveTabBannerData data, LiveTabBannerViewHolder holder) {
        if (holder == null || holder.bannerView == null) {
            return null;
        }
        holder.bannerView.bindData(data);
        holder.bannerView.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return holder.getView();
    }
}
