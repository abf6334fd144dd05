// Stands in for the recorder's GL helper (a renderer, not rebuilt): with no GL calls made there is no error to check.
package com.baidu.ala.liveRecorder.video.gles;

public class GlUtil {
    public static void checkGlError(String op) {
    }
}
