// Stands in for the stream recorder's video side (a device, not rebuilt): where a captured frame is handed on.
package com.baidu.ala.liveRecorder.video;

public interface IVideoRecorder {
    interface IVideoDataCallBack {
        void onVideoFrameReceived(byte[] data, int size, int format, int lineSize);
    }
}
