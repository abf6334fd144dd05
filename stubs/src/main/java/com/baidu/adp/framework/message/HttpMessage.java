// Stands in for the host app's framework (com.baidu.adp): an HTTP request; its params go to the server of the task with its cmd.
package com.baidu.adp.framework.message;

import com.baidu.adp.BdUniqueId;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpMessage extends Message<Object> {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpMessage(int cmd) {
        super(cmd);
    }

    public HttpMessage(int cmd, BdUniqueId tag) {
        super(cmd);
        setTag(tag);
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    /** Returns the value the key held before. */
    public Object addParam(String key, int value) {
        return params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
