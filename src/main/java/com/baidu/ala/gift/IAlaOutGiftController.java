package com.baidu.ala.gift;

/** The shortcut that sends the featured gift of a room (task 2913086). */
public interface IAlaOutGiftController {
    void updateUserInfo(String hostUserId, String hostUserName, String liveId, String sceneFrom, String appId, boolean isNewGiftPriceStrategy, int isBlock);

    void sendOutGift(AlaGiftItem item);

    void onDestory();
}
