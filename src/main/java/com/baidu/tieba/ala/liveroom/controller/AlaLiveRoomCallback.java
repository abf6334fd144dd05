/*
 * Callbacks the live room controller hands to its state handlers for loading indicators, live info
 * lists, room readiness, and banner, chat, gift and scroll visibility.
 */
package com.baidu.tieba.ala.liveroom.controller;

import com.baidu.ala.data.AlaLiveInfoData;

import java.util.List;

public interface AlaLiveRoomCallback {
    void onHideLoading();

    void onLiveInfoList(List<AlaLiveInfoData> list);

    void onRoomReady();

    void onShowLoading();

    void setBannerVisible(boolean visible);

    void setChatVisible(boolean visible);

    void setGiftVisible(boolean visible);

    void setIsScrollable(boolean isScrollable);
}
