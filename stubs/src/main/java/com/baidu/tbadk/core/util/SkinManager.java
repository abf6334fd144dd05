// Stands in for the host app's skin manager: the stand-in has one skin, so a colour applies as it is.
package com.baidu.tbadk.core.util;

import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class SkinManager {
    public static void setViewTextColor(TextView view, int colorId) {
        if (view != null) {
            view.setTextColor(view.getResources().getColor(colorId));
        }
    }

    public static int getColor(int colorId) {
        return TbadkCoreApplication.getInst().getResources().getColor(colorId);
    }
}
