package com.baidu.ala.liveroom.player;

/**
 * The live stream player.
 */
public interface IAlaLivePlayerController {
    /**
     * What the player reports while it plays.
     */
    interface AlaLivePlayerControllerCallback {
        void onFirstFrame();

        void onFrameDelay(int mode, int time);

        void onBufferingEvent(int what, long code, int arg);
    }
}
