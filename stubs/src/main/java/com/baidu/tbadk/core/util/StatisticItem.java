// Stands in for the host app's statistics item: a key with params.
package com.baidu.tbadk.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticItem {
    private final String key;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public StatisticItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public StatisticItem addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public StatisticItem param(String name, Object value) {
        return addParam(name, value);
    }

    public StatisticItem addStringParam(String name, String value) {
        return addParam(name, value);
    }

    public StatisticItem addNumberParam(String name, long value) {
        return addParam(name, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
