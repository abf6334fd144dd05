package com.baidu.ala.service;

import com.baidu.ala.gift.AlaGiftItem;

/**
 * The switches and values the server syncs to the plug-in; mSyncData holds the last synced ones.
 */
public class AlaSyncSettings {
    private static AlaSyncSettings mInstance;
    public SyncData mSyncData = new SyncData();

    public static synchronized AlaSyncSettings getInstance() {
        if (mInstance == null) {
            mInstance = new AlaSyncSettings();
        }
        return mInstance;
    }

    public static class SyncData {
        // 积分礼物id
        public long mCreditGiftId;
        public boolean enableGraffitiGift;
        public boolean isNewGiftTDouStrategy;
        // 千豆礼物及其开关
        public AlaGiftItem oneThousandGift;
        public boolean onethousandGiftSwitch;
    }
}
