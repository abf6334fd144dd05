// Stands in for the recorder's texture program (a renderer, not rebuilt): texture names are counted, none is made.
package com.baidu.ala.liveRecorder.video.gles;

public class Texture2dProgram {
    private static int lastTexture;

    public static synchronized int createTextureObject(int textureTarget) {
        return ++lastTexture;
    }
}
