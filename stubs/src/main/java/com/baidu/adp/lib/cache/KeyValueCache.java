// Stands in for the host app's key-value cache (com.baidu.adp): values kept in memory for the process, each until
// its expiry time.
package com.baidu.adp.lib.cache;

import java.util.HashMap;
import java.util.Map;

public class KeyValueCache<T> {
    private final Map<String, T> values = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();

    public synchronized T get(String key) {
        Long expiry = expiries.get(key);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            values.remove(key);
            expiries.remove(key);
        }
        return values.get(key);
    }

    /** Keeps the value until another replaces it. */
    public synchronized void set(String key, T value) {
        values.put(key, value);
        expiries.remove(key);
    }

    /** Keeps the value for the given number of milliseconds. */
    public synchronized void set(String key, T value, long keepMillis) {
        values.put(key, value);
        expiries.put(key, System.currentTimeMillis() + keepMillis);
    }
}
