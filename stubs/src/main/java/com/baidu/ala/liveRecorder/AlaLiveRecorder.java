// Stands in for the stream recorder (a device: camera, microphone and encoder, not rebuilt). It keeps the camera's
// state (front or back, flash, beauty level, video settings) and tells its callbacks at once what the device would
// report of a switch, a start or a stop; it captures and sends nothing.
package com.baidu.ala.liveRecorder;

import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;

import java.util.ArrayList;
import java.util.List;

public class AlaLiveRecorder {
    private final List<RecorderCallback> callbacks = new ArrayList<>();
    private boolean backCamera;
    private boolean flashOn;
    private int beautyLevel;
    private AlaLiveVideoConfig videoConfig;

    public void addRecorderCallback(RecorderCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeRecorderCallback(RecorderCallback callback) {
        callbacks.remove(callback);
    }

    public void setVideoConfig(AlaLiveVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    /** Only the back camera has a flash; the light goes off with a switch of camera. */
    public boolean isFlashingLightOpen() {
        return flashOn;
    }

    public void switchFlashingLight() {
        if (backCamera) {
            flashOn = !flashOn;
            for (RecorderCallback callback : new ArrayList<>(callbacks)) {
                callback.flashLightSwitched(flashOn);
            }
        }
    }

    /** The other camera opens and its capture starts, at the size of the video settings. */
    public void switchCamera() {
        backCamera = !backCamera;
        flashOn = false;
        for (RecorderCallback callback : new ArrayList<>(callbacks)) {
            callback.cameraSwitched(true);
        }
        startRecord();
    }

    /** The camera's capture starts, at the size of the video settings. */
    public void startRecord() {
        for (RecorderCallback callback : new ArrayList<>(callbacks)) {
            callback.onVideoCollectionStart(true, videoConfig != null ? videoConfig.getVideoWidth() : 0,
                    videoConfig != null ? videoConfig.getVideoHeight() : 0);
        }
    }

    public void stopRecord() {
        for (RecorderCallback callback : new ArrayList<>(callbacks)) {
            callback.onVideoCollectionStop();
        }
    }

    /** The beauty level in use; the stand-in always takes one. */
    public int hasBeauty() {
        return beautyLevel;
    }

    public void setBeauty(int level) {
        beautyLevel = level;
    }
}
