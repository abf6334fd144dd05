// Stands in for the host app's skin helper: the host's day and night skins are not rebuilt, so each call applies the
// day resource as it is.
package com.baidu.tbadk.core.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class SkinManager {
    public static int getColor(int colorResId) {
        return TbadkCoreApplication.getInst().getResources().getColor(colorResId);
    }

    public static Drawable getDrawable(int resId) {
        return TbadkCoreApplication.getInst().getResources().getDrawable(resId);
    }

    public static void setBackgroundColor(View view, int colorResId) {
        if (view != null) {
            view.setBackgroundColor(getColor(colorResId));
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setSkinBackgroundResource(View view, int resId, int skinType) {
        setBackgroundResource(view, resId);
    }

    public static void setViewTextColor(TextView view, int colorResId) {
        if (view != null) {
            view.setTextColor(view.getResources().getColorStateList(colorResId));
        }
    }

    /** The second id is the night colour (or a type), unused with the day skin. */
    public static void setViewTextColor(TextView view, int colorResId, int nightColorResId, int skinType) {
        setViewTextColor(view, colorResId);
    }

    public static void setImageResource(ImageView view, int resId, int nightResId, int skinType) {
        setImageSrc(view, resId, nightResId);
    }

    public static void setSkinTextColor(TextView view, int colorResId, int skinType) {
        setViewTextColor(view, colorResId);
    }

    public static void setImageSrc(ImageView view, int resId, int nightResId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImageDrawable(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** The button's text takes the first colour; the second (the bar's title colour) is the night skin's. */
    public static void setNavbarButtonTextColor(TextView view, int colorResId, int titleColorResId) {
        setViewTextColor(view, colorResId);
    }
}
