// Stands in for the host app's image memory cache (obfuscated names). Image downloads are not rebuilt, so it holds
// nothing and every look-up misses.
package com.baidu.tbadk.imageManager;

import com.baidu.adp.widget.ImageView.a;

public class c {
    private static final c INSTANCE = new c();

    public static c asp() {
        return INSTANCE;
    }

    public a qr(String key) {
        return null;
    }
}
