package com.baidu.ala.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.tbadk.core.view.HeadImageView;

/**
 * Portrait loading and screen facts for the live views.
 */
public class AlaUtilHelper {
    /**
     * Loads a portrait into a head view. isRound makes it round; fromCache lets the loader answer
     * from its cache.
     */
    public static void startLoadPortrait(HeadImageView headView, String portrait, boolean isRound, boolean fromCache) {
        if (headView != null) {
            headView.setIsRound(isRound);
            headView.startLoad(portrait, 12, fromCache);
        }
    }

    /** Width and height of the screen in inches. */
    public static float[] getPhysicalScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return null;
        }
        return new float[]{metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi};
    }
}
