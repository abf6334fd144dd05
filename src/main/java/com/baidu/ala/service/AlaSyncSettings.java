package com.baidu.ala.service;

/**
 * The live settings the server syncs to the client; until a sync arrives they keep their defaults.
 */
public class AlaSyncSettings {
    private static final AlaSyncSettings INSTANCE = new AlaSyncSettings();

    public final SyncData mSyncData = new SyncData();

    public static AlaSyncSettings getInstance() {
        return INSTANCE;
    }

    public static class SyncData {
        /** When set, person cards show no playbacks tab. */
        public boolean closePlayBackEntrance;
        public String gameGreatSignUrl;

        /** The web page where a verified gamer applies to stream. */
        public String getGameGreatSignUrl() {
            return gameGreatSignUrl;
        }
    }
}
