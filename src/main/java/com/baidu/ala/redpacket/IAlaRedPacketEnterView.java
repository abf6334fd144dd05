/*
 * Declares the red-packet entry of a room: its view, updates of the live and of the red-packet
 * info, whether it may show, and its teardown.
 */
package com.baidu.ala.redpacket;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;

/** The red-packet entry of a room (task 2913084). */
public interface IAlaRedPacketEnterView {
    View getView();

    void updateLiveInfo(AlaLiveShowData showData);

    void updateRedPacketInfo(Object redPacketInfo);

    void setCanVisible(boolean canVisible);

    void onDestroy();
}
