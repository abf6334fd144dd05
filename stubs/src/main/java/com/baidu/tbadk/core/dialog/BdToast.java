// Stands in for the host app's toast: a plain Android toast (the icon of the host's toast is not drawn).
package com.baidu.tbadk.core.dialog;

import android.content.Context;
import android.widget.Toast;

public class BdToast {
    private final Context context;
    private final CharSequence text;
    private final int duration;

    private BdToast(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public static BdToast makeText(Context context, CharSequence text) {
        return new BdToast(context, text, 2000);
    }

    /** A toast with an icon, shown for the given milliseconds. */
    public static BdToast makeText(Context context, CharSequence text, int iconId, int durationMillis) {
        return new BdToast(context, text, durationMillis);
    }

    public void show() {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
