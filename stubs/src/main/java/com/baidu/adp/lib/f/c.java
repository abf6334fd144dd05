// Stands in for the host app's image loader (com.baidu.adp, obfuscated names). Image downloads are not rebuilt: a
// load keeps the address and loads nothing.
package com.baidu.adp.lib.f;

import com.baidu.adp.BdUniqueId;

public class c {
    private static final c INSTANCE = new c();

    public static c iv() {
        return INSTANCE;
    }

    /** The memory-cache key of an image address for a load type. */
    public String e(String url, int type) {
        return url + "#" + type;
    }

    /** Starts loading an image; the stand-in loads nothing. */
    public Object a(String url, int type, Object callback, BdUniqueId tag) {
        return null;
    }
}
