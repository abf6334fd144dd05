package com.baidu.tieba.ala.alasquare.live_tab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the LiveTabRecommendView of a row of the home live tab.
 */
public class LiveTabRecommendViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public LiveTabRecommendView recommendView;

    public LiveTabRecommendViewHolder(LiveTabRecommendView recommendView) {
        super(recommendView.getView());
        this.recommendView = recommendView;
    }
}
