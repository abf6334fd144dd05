// Stands in for the host app's image loader (com.baidu.adp; obfuscated names kept as the plug-in calls them). Image
// downloads are not rebuilt: a load keeps the URL and never calls back, so the view keeps its placeholder.
package com.baidu.adp.lib.f;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static final c INSTANCE = new c();
    private final List<String> requested = new ArrayList<>();

    public static c iv() {
        return INSTANCE;
    }

    /** The memory-cache key of an image address for a load type. */
    public String e(String url, int type) {
        return url + "#" + type;
    }

    public synchronized void a(String url, int type, b<?> callback, Object tag) {
        requested.add(url);
    }
}
