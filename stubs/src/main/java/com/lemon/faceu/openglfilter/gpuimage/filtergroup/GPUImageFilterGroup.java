// Stands in for the face-effect SDK's filter group (a renderer, not rebuilt).
package com.lemon.faceu.openglfilter.gpuimage.filtergroup;

import com.lemon.faceu.openglfilter.gpuimage.base.GPUImageFilterGroupBase;

public class GPUImageFilterGroup extends GPUImageFilterGroupBase {
}
