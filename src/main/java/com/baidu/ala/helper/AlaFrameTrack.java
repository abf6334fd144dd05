package com.baidu.ala.helper;

import android.os.SystemClock;

/**
 * Limits a stream of frames to a frame rate: trackFrame tells whether a frame arriving now is due.
 */
public class AlaFrameTrack {
    private int limitFps;
    private long lastFrameTime = -1;

    public AlaFrameTrack(int limitFps) {
        this.limitFps = limitFps;
    }

    public void setLimitFps(int limitFps) {
        this.limitFps = limitFps;
    }

    /**
     * A frame is due when at least 1000 / limitFps ms have passed since the last due frame; the first frame always is.
     */
    public boolean trackFrame() {
        long now = SystemClock.uptimeMillis();
        if (lastFrameTime >= 0 && limitFps > 0 && now - lastFrameTime < 1000 / limitFps) {
            return false;
        }
        lastFrameTime = now;
        return true;
    }
}
