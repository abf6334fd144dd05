// Stands in for the stream recorder's camera operator contract (the camera is a device, not rebuilt): what the
// recorder asks of the part that turns camera frames into preview and stream.
package com.baidu.ala.liveRecorder.video.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.ala.liveRecorder.video.IVideoRecorder;
import com.baidu.ala.liveRecorder.video.VideoFormat;

public interface ICameraOperator {
    void initResource();

    boolean onCameraOpened(Camera camera, int cameraId, int previewWidth);

    void release();

    void setEncoderSurface(Surface surface);

    void surfaceChanged(int width, int height);

    void setBeauty(int level);

    int hasBeauty();

    void setVideoDataCallback(IVideoRecorder.IVideoDataCallBack callBack);

    void setPreviewSize(int width, int height);

    int getOutputWidth();

    int getOutputHeight();

    VideoFormat getVideoFormat();

    Handler getDataThreadHandler();

    void startRecorderData();

    void setVideoConfig(AlaLiveVideoConfig videoConfig);

    void setEncodeFps(int fps);

    void setPushMirror(boolean mirror);

    boolean isPushMirror();
}
