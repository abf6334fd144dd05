// Stands in for the host app's loaded image (com.baidu.adp; obfuscated names kept as the plug-in calls them).
package com.baidu.adp.widget.ImageView;

import android.graphics.Bitmap;

public class a {
    private final Bitmap bitmap;

    public a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap ns() {
        return bitmap;
    }
}
