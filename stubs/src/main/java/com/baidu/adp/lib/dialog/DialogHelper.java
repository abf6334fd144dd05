// Stands in for the host app's dialog helper (com.baidu.adp): shows a dialog unless its activity is going away.
package com.baidu.adp.lib.dialog;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {
    public static boolean showDialog(Dialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing()) {
            return false;
        }
        dialog.show();
        return true;
    }
}
