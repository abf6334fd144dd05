// Stands in for the host app's JSON reply: the body is a JSON object whose "error_code" and "error_msg" give the error.
package com.baidu.tbadk.message.http;

import com.baidu.adp.framework.message.HttpResponsedMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonHttpResponsedMessage extends HttpResponsedMessage {
    public JsonHttpResponsedMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        decodeLogicInBackGround(cmd, new JSONObject(new String(data, StandardCharsets.UTF_8)));
    }

    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        if (json != null) {
            setError(json.optInt("error_code"));
            setErrorString(json.optString("error_msg"));
        }
    }
}
