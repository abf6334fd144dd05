// Stands in for the host app's skin manager: one skin, so colours and drawables are the app's own resources.
package com.baidu.tbadk.core.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class SkinManager {
    public static int getColor(int colorId) {
        return TbadkCoreApplication.getInst().getResources().getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return TbadkCoreApplication.getInst().getResources().getDrawable(drawableId);
    }

    public static void setViewTextColor(TextView view, int colorId) {
        if (view != null) {
            view.setTextColor(getColor(colorId));
        }
    }

    public static void setViewTextColorWithSkin(TextView view, int colorId, int skinType) {
        setViewTextColor(view, colorId);
    }

    /** The button's text takes the first colour; the second (the bar's title colour) is the skin's fallback. */
    public static void setNavbarButtonTextColor(TextView view, int colorId, int titleColorId) {
        setViewTextColor(view, colorId);
    }
}
