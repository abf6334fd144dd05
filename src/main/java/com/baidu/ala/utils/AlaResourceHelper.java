/*
 * Turns a color string into an Android color int, parsing defaultColor instead whenever the first
 * string fails to parse.
 */
package com.baidu.ala.utils;

import android.graphics.Color;

public class AlaResourceHelper {
    public static int parseColor(String colorStr, String defaultColor) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = Color.parseColor(defaultColor);
        }

        return color;
    }
}
