// Stands in for the host app's skin manager: the stand-in has one skin, so a colour applies as it is.
package com.baidu.tbadk.core.util;

import android.widget.ImageView;
import android.widget.TextView;

public class SkinManager {
    public static void setViewTextColor(TextView view, int colorId) {
        if (view != null) {
            view.setTextColor(view.getResources().getColor(colorId));
        }
    }

    /** The second id is the night colour (or a type), unused with the one skin. */
    public static void setViewTextColor(TextView view, int colorId, int nightColorId, int skinType) {
        setViewTextColor(view, colorId);
    }

    public static void setImageResource(ImageView view, int dayId, int nightId, int skinType) {
        view.setImageResource(dayId);
    }
}
