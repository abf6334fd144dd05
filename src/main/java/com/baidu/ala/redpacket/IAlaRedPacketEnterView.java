package com.baidu.ala.redpacket;

import android.view.View;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaRedPacketInfo;

/**
 * The red packet entry of a live room, made by task 2913084.
 */
public interface IAlaRedPacketEnterView {
    View getView();

    /** Whether the room lets the entry show at all. */
    void setCanVisible(boolean canVisible);

    void updateLiveInfo(AlaLiveShowData data);

    void updateRedPacketInfo(AlaRedPacketInfo info);

    void onDestroy();
}
