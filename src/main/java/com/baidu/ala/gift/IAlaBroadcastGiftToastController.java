package com.baidu.ala.gift;

import android.view.View;

import com.baidu.ala.data.AlaLiveInfoData;

/**
 * Shows the broadcast gifts of all lives as toasts in the live room (task 2913071).
 */
public interface IAlaBroadcastGiftToastController {
    View getBroadcastGiftToastContainer();

    void onUpdateLiveInfo(AlaLiveInfoData liveInfo);

    void onDestroy();
}
