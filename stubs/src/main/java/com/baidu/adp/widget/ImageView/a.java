// Stands in for the host app's cached image (com.baidu.adp, obfuscated names): a bitmap held by the memory cache.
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
