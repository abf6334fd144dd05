// Stands in for the host app's statistics event: a key and its params.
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

    public Map<String, Object> getParams() {
        return params;
    }
}
