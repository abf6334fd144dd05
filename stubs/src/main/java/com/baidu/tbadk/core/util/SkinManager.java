// Stands in for the host app's skin manager. The stand-in has the day skin only: each call applies the day
// resource.
package com.baidu.tbadk.core.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SkinManager {
    public static void setViewTextColor(View view, int colorId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getResources().getColor(colorId));
        }
    }

    /** The second id is the night colour (or a type), unused with the day skin. */
    public static void setViewTextColor(View view, int colorId, int nightColorId, int skinType) {
        setViewTextColor(view, colorId);
    }

    public static void setImageResource(ImageView view, int dayId, int nightId, int skinType) {
        view.setImageResource(dayId);
    }
}
