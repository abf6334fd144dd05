// Stands in for the stream recorder's video settings (the recorder is a device, not rebuilt): the picture size the
// recorder sends, whether it is sent landscape, and whether the face-shape effects apply to it.
package com.baidu.ala.liveRecorder.video;

public class AlaLiveVideoConfig {
    private final int videoWidth;
    private final int videoHeight;
    private final boolean landscape;
    private final boolean supportFaceStyle;

    public AlaLiveVideoConfig(int videoWidth, int videoHeight, boolean landscape, boolean supportFaceStyle) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.landscape = landscape;
        this.supportFaceStyle = supportFaceStyle;
    }

    public AlaLiveVideoConfig(AlaLiveVideoConfig other) {
        this(other.videoWidth, other.videoHeight, other.landscape, other.supportFaceStyle);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isSupportFaceStyle() {
        return supportFaceStyle;
    }
}
