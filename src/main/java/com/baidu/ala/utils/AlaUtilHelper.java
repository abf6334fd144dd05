package com.baidu.ala.utils;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.tbadk.widget.TbImageView;

/** Image helpers of the live features. */
public class AlaUtilHelper {
    public static void startLoadPortrait(TbImageView imageView, String portrait, boolean isSmall) {
        startLoadPortrait(imageView, portrait, isSmall, false);
    }

    /** Loads a portrait: a user of a third-party app gives a full address, others a portrait key. */
    public static void startLoadPortrait(TbImageView imageView, String portrait, boolean isSmall, boolean isThirdApp) {
        if (imageView != null) {
            imageView.startLoad(portrait, isThirdApp ? 10 : 12, isSmall);
        }
    }

    /** Width and height of the screen in inches, null when the display gives no density. */
    public static float[] getPhysicalScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return null;
        }
        return new float[]{metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi};
    }

    /**
     * Height of the on-screen navigation bar, 0 when the system has none.
     */
    public static int getVirtualBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
