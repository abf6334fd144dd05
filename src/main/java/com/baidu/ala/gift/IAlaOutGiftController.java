package com.baidu.ala.gift;

/**
 * Sends one gift from outside the gift picker (task 2913086).
 */
public interface IAlaOutGiftController {
    void updateUserInfo(String userId, String userName, String liveId, String sceneFrom, String appId,
                        boolean isNewTDouStrategy, int isBlock);

    void sendOutGift(AlaGiftItem giftItem);

    void onDestory();
}
