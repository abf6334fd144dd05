// Stands in for the host app's image loader callback (com.baidu.adp; obfuscated names kept as the plug-in calls them).
package com.baidu.adp.lib.f;

public abstract class b<T> {
    protected void onLoaded(T data, String url, int loadType) {
    }
}
