package com.baidu.ala.service;

/**
 * The plug-in's settings as the server syncs them; mSyncData holds the last synced values.
 */
public class AlaSyncSettings {
    private static final AlaSyncSettings INSTANCE = new AlaSyncSettings();
    public final AlaSyncData mSyncData = new AlaSyncData();

    public static AlaSyncSettings getInstance() {
        return INSTANCE;
    }
}
