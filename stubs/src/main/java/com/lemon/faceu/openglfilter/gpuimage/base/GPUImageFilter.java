// Stands in for the face-effect SDK's GL filter (a renderer, not rebuilt): it keeps its output size and draws nothing.
package com.lemon.faceu.openglfilter.gpuimage.base;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    protected int outputWidth;
    protected int outputHeight;

    public void init() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void releaseNoGLESRes() {
    }

    public void destroy() {
    }
}
