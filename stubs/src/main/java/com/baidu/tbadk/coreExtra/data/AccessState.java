// Stands in for the host app's access state: the "info" of a reply that asks the account to pass a check first.
package com.baidu.tbadk.coreExtra.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessState {
    private JSONObject info;

    public void parserJson(String json) {
        try {
            info = new JSONObject(json == null ? "" : json).optJSONObject("info");
        } catch (JSONException e) {
            info = null;
        }
    }
}
