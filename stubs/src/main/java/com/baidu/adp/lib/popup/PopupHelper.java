// Stands in for the host app's popup helper (com.baidu.adp.lib.popup): shows and dismisses a popup window only while
// its activity is alive.
package com.baidu.adp.lib.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {
    public static void showPopupWindowAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        if (window != null && parent != null && parent.getWindowToken() != null) {
            window.showAtLocation(parent, gravity, x, y);
        }
    }

    public static void dismissPopupWindow(PopupWindow window, Activity activity) {
        if (window != null && window.isShowing() && activity != null && !activity.isFinishing()) {
            window.dismiss();
        }
    }
}
