// Stands in for the host app's cache service (com.baidu.adp.lib.cache): one store per name, kept for the process (the
// host keeps them in SQLite).
package com.baidu.adp.lib.cache;

import java.util.HashMap;
import java.util.Map;

public class BdCacheService {
    public enum CacheStorage { SQLite_CACHE_All_IN_ONE_TABLE }

    public enum CacheEvictPolicy { LRU_ON_INSERT }

    private static final BdCacheService INSTANCE = new BdCacheService();
    private final Map<String, CacheStore<?>> stores = new HashMap<>();

    public static BdCacheService getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> CacheStore<T> getCache(String name, CacheStorage storage, CacheEvictPolicy policy, int maxSize) {
        return (CacheStore<T>) stores.computeIfAbsent(name, n -> new CacheStore<>(maxSize));
    }
}
