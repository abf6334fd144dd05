// Stands in for the face-effect SDK's filter chain (a renderer, not rebuilt): it keeps its filters in order and hands
// each the set-up calls; drawing draws nothing.
package com.lemon.faceu.openglfilter.gpuimage.base;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroupBase extends GPUImageFilter {
    protected final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void init() {
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    public void setTexutreTransform(float[] matrix) {
    }

    public void draw(int textureId, int frameBufferId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    @Override
    public void releaseNoGLESRes() {
        for (GPUImageFilter filter : filters) {
            filter.releaseNoGLESRes();
        }
    }

    @Override
    public void destroy() {
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        filters.clear();
    }
}
