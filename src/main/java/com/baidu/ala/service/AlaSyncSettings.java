package com.baidu.ala.service;

/**
 * Settings the live platform syncs to the app. mSyncData stays null until a sync has filled it.
 */
public class AlaSyncSettings {
    private static final AlaSyncSettings INSTANCE = new AlaSyncSettings();
    public SyncData mSyncData;

    public static AlaSyncSettings getInstance() {
        return INSTANCE;
    }

    public static class SyncData {
        public String shareHostUrl;
        public String shareInBarNoticeText;
        public boolean showShareTip;

        public boolean isShowShareTip() {
            return showShareTip;
        }
    }
}
