package com.baidu.ala.gift;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;

/** The gift show panel of a room (task 2913028). */
public interface IAlaGiftPanelController {
    View getGiftShowPanelView();

    void updateParamWhenShowPanelChanged(boolean isShowing);

    void setSmallGiftMode(boolean isSmall);

    void showPanel(AlaLiveShowData showData, boolean fromChatTab);

    void onDestroy();
}
