// Stands in for the face-effect SDK's camera-texture filter (a renderer, not rebuilt): it draws nothing.
package com.lemon.faceu.openglfilter.gpuimage.oes;

import com.lemon.faceu.openglfilter.gpuimage.base.GPUImageFilter;

public class OESFilterBase extends GPUImageFilter {
}
