package com.baidu.ala.service;

/**
 * Settings the server hands the plug-in when it syncs; empty until a sync fills them.
 */
public class AlaSyncSettings {
    private static final AlaSyncSettings INSTANCE = new AlaSyncSettings();

    public final SyncData mSyncData = new SyncData();

    public static AlaSyncSettings getInstance() {
        return INSTANCE;
    }

    public static class SyncData {
        /** Web page of the fans families' rank list. */
        public String liveRankListUrl;
        /** Web page of the credit check; the caller appends its own params with "&". */
        public String zhiBoCash;
        /** Web page describing the fans family levels. */
        public String familyDescUrl;
    }
}
