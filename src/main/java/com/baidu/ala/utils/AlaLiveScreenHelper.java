package com.baidu.ala.utils;

import android.app.Activity;
import android.view.View;

import com.baidu.adp.lib.util.ScreenUtil;

/**
 * Screen helpers for the live room's panels.
 */
public class AlaLiveScreenHelper {
    /**
     * Hides the status and navigation bars; they come back for a while on a swipe.
     */
    public static void hideSystemUI(View view) {
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The height of a full-width panel at the bottom of a portrait screen: 0.618 of the screen's
     * height, as the task list takes.
     */
    public static int getHorizontalBottomPanelHeight(Activity activity) {
        return (int) (ScreenUtil.getScreenDimensions(activity)[1] * 0.618d);
    }
}
