package com.baidu.ala.liveroom.panel;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;

/**
 * A tab or page of the live room's panel.
 */
public interface IAlaLiveRoomPanelItemController {
    View getPanelView();

    String getTitle();

    void onDestroy();

    /** The room's live, given to the panel as it changes (a panel that does not follow the live ignores it). */
    default void updateLiveData(AlaLiveShowData liveData) {
    }
}
