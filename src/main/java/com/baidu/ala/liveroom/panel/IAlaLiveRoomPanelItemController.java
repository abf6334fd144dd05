package com.baidu.ala.liveroom.panel;

import android.view.View;

/**
 * A tab or page of the live room's panel.
 */
public interface IAlaLiveRoomPanelItemController {
    View getPanelView();

    String getTitle();

    void onDestroy();
}
