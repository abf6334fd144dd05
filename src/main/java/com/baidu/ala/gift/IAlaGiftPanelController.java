package com.baidu.ala.gift;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;

/**
 * The live room's gift show panel (task 2913028): the gifts sent in the room play on its view.
 */
public interface IAlaGiftPanelController {
    View getGiftShowPanelView();

    View getSmallGiftAnimView();

    void setSmallGiftMode(boolean isLandscape);

    void updateParamWhenShowPanelChanged(boolean show);

    void showPanel(AlaLiveShowData showData, boolean fromChatTab);

    void onDestroy();
}
