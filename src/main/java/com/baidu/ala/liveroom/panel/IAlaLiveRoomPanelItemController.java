package com.baidu.ala.liveroom.panel;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;

/**
 * A tab of the live room's panel, added by whoever hears 2913040: its view, title and id, the live it shows, and the
 * room's events.
 */
public interface IAlaLiveRoomPanelItemController {
    View getPanelView();

    String getTitle();

    String getEntryName();

    String getEntryClickUrl();

    short getId();

    void updateLiveData(AlaLiveShowData liveData);

    void enterBackground();

    void enterForeground();

    void onKeyboardVisibilityChanged(boolean visible);

    void closeLiveRoom();

    void onChangeSkinType(int skinType);

    boolean onBeforeShow(int mode);

    void onAfterShow(int mode);

    void onBeforeHide(int mode);

    void onAfterHide(int mode);

    void onDestroy();
}
