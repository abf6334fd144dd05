package com.baidu.tieba.ala.alasquare.live_tab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the LiveTabConcernView of a row of the home live tab.
 */
public class LiveTabConcernViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public LiveTabConcernView concernView;

    public LiveTabConcernViewHolder(LiveTabConcernView concernView) {
        super(concernView.getView());
        this.concernView = concernView;
    }
}
