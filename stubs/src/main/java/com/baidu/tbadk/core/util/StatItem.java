// Stands in for the host app's statistics event: a key with its params.
package com.baidu.tbadk.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatItem {
    private final String key;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public StatItem(String key) {
        this.key = key;
    }

    public StatItem addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public StatItem addIntParam(String name, int value) {
        params.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return key + " " + params;
    }
}
