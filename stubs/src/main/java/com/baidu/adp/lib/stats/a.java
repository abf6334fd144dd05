// Stands in for the host app's statistics item (com.baidu.adp, obfuscated name): key and value pairs of one event.
package com.baidu.adp.lib.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    private final String type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public a(String type) {
        this.type = type;
    }

    public void append(String key, Object value) {
        values.put(key, value);
    }

    /** Appends pairs: key, value, key, value... */
    public void c(Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            values.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
    }

    @Override
    public String toString() {
        return type + " " + values;
    }
}
