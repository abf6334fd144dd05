// Stands in for the host app's toast: a plain Android toast.
package com.baidu.tbadk.core.dialog;

import android.content.Context;
import android.widget.Toast;

public class BdToast {
    private final Toast toast;

    private BdToast(Toast toast) {
        this.toast = toast;
    }

    public static BdToast makeText(Context context, CharSequence text) {
        return new BdToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
