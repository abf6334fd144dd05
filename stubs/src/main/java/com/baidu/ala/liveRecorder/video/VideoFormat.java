// Stands in for the stream recorder's pixel formats (the recorder is a device, not rebuilt).
package com.baidu.ala.liveRecorder.video;

public enum VideoFormat {
    RGBA
}
