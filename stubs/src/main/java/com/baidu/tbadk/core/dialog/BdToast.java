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

    /** The icon is the host's decoration; a duration over two seconds is a long toast. */
    public static BdToast makeText(Context context, CharSequence text, int iconResId, int durationMs) {
        return new BdToast(Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    /** duration 1 is the long toast, anything else the short one. */
    public static BdToast makeText(Context context, CharSequence text, int duration) {
        return new BdToast(Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }

    public void showToast() {
        show();
    }
}
