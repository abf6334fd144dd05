/*
 * Decodes the result of a ZM verification query. Only an error-free reply with a data object fills
 * result and msg.
 */
package com.baidu.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021823 (ALA_LIVE_AUTHEN_ZM_RESULT_URL): how a ZM verification ended (1 passed, 0 not) and the server's
 * message.
 */
public class AlaZMQueryResultHttpResponseMessage extends JsonHttpResponsedMessage {
    private long result;
    private String msg;

    public AlaZMQueryResultHttpResponseMessage() {
        super(1021823);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        // On error or without data, result stays 0 and msg stays null. A failed reply therefore
        // looks like a verification that did not pass unless getError is checked first.
        if (getError() == 0 && data != null) {
            result = data.optLong("result");
            // optString gives an empty string, not null, when msg is absent.
            msg = data.optString("msg");
        }
    }

    public long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
