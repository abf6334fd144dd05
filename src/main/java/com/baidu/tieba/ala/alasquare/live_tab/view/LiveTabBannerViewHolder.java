package com.baidu.tieba.ala.alasquare.live_tab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the LiveTabBannerView of a row of the home live tab.
 */
public class LiveTabBannerViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public LiveTabBannerView bannerView;

    public LiveTabBannerViewHolder(LiveTabBannerView bannerView) {
        super(bannerView.getView());
        this.bannerView = bannerView;
    }
}
