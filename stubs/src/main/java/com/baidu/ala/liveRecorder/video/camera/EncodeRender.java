// Stands in for the recorder's encoder renderer (a renderer, not rebuilt): it encodes nothing, and each frame handed
// to it is released at once.
package com.baidu.ala.liveRecorder.video.camera;

import android.opengl.EGLContext;
import android.view.Surface;

import java.nio.FloatBuffer;
import java.util.concurrent.Semaphore;

public class EncodeRender {
    public static class EGLParams {
        public EGLContext eglContext;
        public Surface inputSurface;
    }

    public void startRecording(EGLParams params) {
    }

    public void stopRecording() {
    }

    public Semaphore frameAvailable(int textureId, long timestamp, FloatBuffer cube, FloatBuffer texture) {
        return new Semaphore(1);
    }
}
