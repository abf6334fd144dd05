// Stands in for the host app's data base class: data filled from a JSON object.
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public abstract class BaseData {
    public abstract void parserJson(JSONObject json);
}
