// Stands in for the stream recorder's main-thread handler (the recorder is a device, not rebuilt): an error of the
// capture side is printed on one line.
package com.baidu.ala.liveRecorder.video;

public class RecorderHandler {
    public void sendError(int type, String error) {
        System.out.println("recorder error " + type + ": " + error);
    }
}
