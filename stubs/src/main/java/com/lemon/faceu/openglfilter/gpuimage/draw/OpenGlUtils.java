// Stands in for the face-effect SDK's GL helpers: the distance between two points.
package com.lemon.faceu.openglfilter.gpuimage.draw;

public class OpenGlUtils {
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
