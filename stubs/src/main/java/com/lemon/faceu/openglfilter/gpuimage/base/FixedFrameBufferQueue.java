// Stands in for the face-effect SDK's frame-buffer queue (a renderer, not rebuilt): it hands out buffer ids in turn
// and makes no buffers.
package com.lemon.faceu.openglfilter.gpuimage.base;

import android.util.Pair;

import java.util.concurrent.Semaphore;

public class FixedFrameBufferQueue {
    private final int size;
    private int next;

    public FixedFrameBufferQueue(int size) {
        this.size = size;
    }

    public void init(int width, int height) {
    }

    public Pair<Integer, Integer> getFrameBufferId() {
        int first = next;
        next = (next + 2) % size;
        return new Pair<>(first, (first + 1) % size);
    }

    public void markCurrentTextureBeenUsed(int textureId, Semaphore semaphore) {
    }
}
