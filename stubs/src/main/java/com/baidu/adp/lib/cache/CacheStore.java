// Stands in for the host app's key-value cache (com.baidu.adp.lib.cache): values kept with an expiry, dropped once it
// has passed; the oldest entry goes when the store is full.
package com.baidu.adp.lib.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheStore<T> {
    private final int maxSize;
    private final LinkedHashMap<String, Object[]> entries = new LinkedHashMap<>();

    CacheStore(int maxSize) {
        this.maxSize = maxSize;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get(String key) {
        Object[] entry = entries.get(key);
        if (entry == null || (long) entry[1] < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return (T) entry[0];
    }

    public synchronized void put(String key, T value, long validMillis) {
        entries.remove(key);
        entries.put(key, new Object[]{value, System.currentTimeMillis() + validMillis});
        while (entries.size() > maxSize) {
            Map.Entry<String, Object[]> oldest = entries.entrySet().iterator().next();
            entries.remove(oldest.getKey());
        }
    }
}
