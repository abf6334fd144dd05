package com.baidu.tieba.ala.liveroom.config;

import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;

/**
 * The recorder's video settings for a live: level 1 (high) sends 720 pixels wide, 2 (medium) 540 and 3 (normal)
 * 360, at 9:16; type 1 is the camera, which takes the face-shape effects, and type 2 the recorded screen of a game.
 */
public class AlaLiveRecordConfigHelper {
    private static final AlaLiveRecordConfigHelper INSTANCE = new AlaLiveRecordConfigHelper();

    public static AlaLiveRecordConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A level outside 1..3 takes medium.
     */
    public AlaLiveVideoConfig getVideoConfig(int level, int type, boolean landscape) {
        int width = level == 1 ? 720 : level == 3 ? 360 : 540;
        return new AlaLiveVideoConfig(width, width * 16 / 9, landscape, type == 1);
    }
}
