// Stands in for the face-effect SDK's picture rotations.
package com.lemon.faceu.openglfilter.gpuimage.draw;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
