package com.baidu.ala.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Device facts and geometry for the recorder: cores, memory, the plug-in's native libraries and the vertices that
 * place a video picture in a window.
 */
public class AlaLiveUtilHelper {
    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total memory in GB.
     */
    public static float getRamSize() {
        ActivityManager manager = (ActivityManager) TbadkCoreApplication.getInst().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem / (1024f * 1024f * 1024f);
    }

    /**
     * False when the library can't be loaded.
     */
    public static boolean loadPluginLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The vertex strip (bottom left, bottom right, top left, top right) of a video picture in a window: with fit the
     * whole picture shows inside the window, otherwise it fills the window and the overflow is cut. For example a
     * 540x960 picture in a 1080x1080 window fills it at x from -1 to 1 and y from -1.78 to 1.78.
     */
    public static float[] getVertexArray(int windowWidth, int windowHeight, int videoWidth, int videoHeight, boolean fit) {
        float x = 1f;
        float y = 1f;
        if (windowWidth > 0 && windowHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            float ratio = ((float) videoWidth / videoHeight) / ((float) windowWidth / windowHeight);
            if ((ratio > 1f) != fit) {
                x = ratio;
            } else {
                y = 1f / ratio;
            }
        }
        return new float[]{-x, -y, x, -y, -x, y, x, y};
    }
}
