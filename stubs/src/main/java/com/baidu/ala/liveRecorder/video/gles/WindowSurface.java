// Stands in for the recorder's EGL window surface (a renderer, not rebuilt): it draws nothing and has no size of its
// own; a swap always succeeds.
package com.baidu.ala.liveRecorder.video.gles;

import android.view.Surface;

public class WindowSurface {
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
    }

    public void makeCurrent() {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public boolean swapBuffers() {
        return true;
    }

    public void release() {
    }
}
