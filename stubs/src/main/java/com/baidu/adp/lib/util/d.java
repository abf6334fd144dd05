// Stands in for the host app's bitmap helper (com.baidu.adp; obfuscated names kept as the plug-in calls them).
package com.baidu.adp.lib.util;

import android.graphics.Bitmap;

public class d {
    private static final d INSTANCE = new d();

    public static d jA() {
        return INSTANCE;
    }

    /** The bitmap scaled down to fit the box, keeping its ratio; one that fits already comes back as it is. */
    public Bitmap b(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
