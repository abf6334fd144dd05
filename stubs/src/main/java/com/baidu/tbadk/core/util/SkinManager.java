// Stands in for the host app's skin manager: sets colours, backgrounds and pictures from resource ids. The stand-in
// has the day skin only, so of a (day, night) pair the day one is used; an id that names no resource leaves the view
// as it is.
package com.baidu.tbadk.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class SkinManager {
    public static void setViewTextColor(TextView view, int colorId) {
        if (view != null && isResource(colorId)) {
            view.setTextColor(view.getResources().getColorStateList(colorId, null));
        }
    }

    public static void setViewTextColor(TextView view, int dayColorId, int nightColorId) {
        setViewTextColor(view, dayColorId);
    }

    public static void setViewTextColor(TextView view, int colorId, int type, int skinType) {
        setViewTextColor(view, colorId);
    }

    public static void setViewTextColors(TextView view, int dayColorId, int nightColorId) {
        setViewTextColor(view, dayColorId);
    }

    public static void setBackgroundColor(View view, int colorId) {
        if (view != null && isResource(colorId)) {
            view.setBackgroundColor(view.getResources().getColor(colorId, null));
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null && isResource(resId)) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null && isResource(resId)) {
            view.setImageResource(resId);
        }
    }

    public static void setImageResource(ImageView view, int dayResId, int nightResId) {
        setImageResource(view, dayResId);
    }

    public static Drawable getDrawable(int resId) {
        return TbadkCoreApplication.getInst().getResources().getDrawable(resId, null);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(TbadkCoreApplication.getInst().getResources(), resId);
    }

    private static boolean isResource(int resId) {
        try {
            TbadkCoreApplication.getInst().getResources().getResourceName(resId);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
