// Stands in for the recorder's EGL context (a renderer, not rebuilt): it holds no GL state.
package com.baidu.ala.liveRecorder.video.gles;

public class EglCore {
    public EglCore(Object sharedContext, int flags) {
    }

    public void release() {
    }
}
