package com.baidu.ala.liveroom.panel;

import android.content.Context;

/**
 * The live room's panel: the page to switch to (2913047, page 1 is the chat input) and the room's context.
 */
public class AlaLiveRoomPanelPageConfigData {
    public int pagePanelId;
    public Context context;
}
