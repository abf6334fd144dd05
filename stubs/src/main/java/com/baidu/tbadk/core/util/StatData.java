// Stands in for the host app's statistics item: a key and its params, logged by TiebaStatic.
package com.baidu.tbadk.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatData {
    private final String key;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public StatData(String key) {
        this.key = key;
    }

    public StatData addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return key + " " + params;
    }
}
