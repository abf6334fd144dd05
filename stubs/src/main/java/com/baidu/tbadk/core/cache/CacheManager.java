// Stands in for the host app's cache manager: one named key-value cache per name, shared by the process.
package com.baidu.tbadk.core.cache;

import com.baidu.adp.lib.cache.KeyValueCache;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, KeyValueCache<String>> caches = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized KeyValueCache<String> getCache(String name) {
        return caches.computeIfAbsent(name, k -> new KeyValueCache<>());
    }
}
