// Stands in for the face-effect SDK's beauty filter at a level (a renderer, not rebuilt): it draws nothing.
package com.lemon.faceu.openglfilter.gpuimage.base;

public class GPUImageBeautifyFilterV2 extends GPUImageFilter {
    public GPUImageBeautifyFilterV2(int level) {
    }
}
