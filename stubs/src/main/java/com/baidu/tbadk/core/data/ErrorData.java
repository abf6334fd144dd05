// Stands in for the host app's error data: the error code and message of a JSON reply.
package com.baidu.tbadk.core.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorData {
    public int error_code;
    public String error_msg;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int errorCode) {
        this.error_code = errorCode;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String errorMsg) {
        this.error_msg = errorMsg;
    }

    /** A body that is not JSON is an error of its own (-1). */
    public void parserJson(String json) {
        try {
            JSONObject object = new JSONObject(json == null ? "" : json);
            error_code = object.optInt("error_code");
            error_msg = object.optString("error_msg");
        } catch (JSONException e) {
            error_code = -1;
            error_msg = null;
        }
    }
}
