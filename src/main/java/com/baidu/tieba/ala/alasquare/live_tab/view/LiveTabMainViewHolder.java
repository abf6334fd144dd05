package com.baidu.tieba.ala.alasquare.live_tab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the LiveTabMainView of a row of the home live tab.
 */
public class LiveTabMainViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public LiveTabMainView mainView;

    public LiveTabMainViewHolder(LiveTabMainView mainView) {
        super(mainView.getView());
        this.mainView = mainView;
    }
}
