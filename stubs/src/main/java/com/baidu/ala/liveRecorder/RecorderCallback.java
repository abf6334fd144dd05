// Stands in for the stream recorder's callback (the recorder is a device, not rebuilt): what it reports of the
// camera, the microphone and the stream.
package com.baidu.ala.liveRecorder;

import com.baidu.ala.helper.AlaLiveDebugInfo;

public interface RecorderCallback {
    void onDebugInfo(AlaLiveDebugInfo debugInfo);

    void onAudioOpened(boolean success);

    void flashLightSwitched(boolean isOn);

    void cameraSwitched(boolean success);

    void onError(int type, String error);

    void streamStateReceived(int level, boolean isNormal, int deltaTime, boolean isNeedUpload);

    void streamLostPackageRateReceived(double rate);

    void onVideoCollectionStart(boolean success, int pictureWidth, int pictureHeight);

    void onVideoCollectionStop();

    void onRtcConnected(int streamType);

    void onPKPlayerFirstFrame();

    void onFaceUnityEvent(int event, int frontRotation, Object eventExtra);
}
