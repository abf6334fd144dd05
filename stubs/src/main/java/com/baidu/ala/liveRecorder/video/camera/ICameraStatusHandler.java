// Stands in for the stream recorder's camera status callback (the camera is a device, not rebuilt).
package com.baidu.ala.liveRecorder.video.camera;

public interface ICameraStatusHandler {
}
