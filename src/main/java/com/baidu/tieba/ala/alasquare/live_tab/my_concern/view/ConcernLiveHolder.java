package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the ConcernLiveItemView of a row of the concern list.
 */
public class ConcernLiveHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public ConcernLiveItemView liveItemView;

    public ConcernLiveHolder(ConcernLiveItemView liveItemView) {
        super(liveItemView.getView());
        this.liveItemView = liveItemView;
    }
}
