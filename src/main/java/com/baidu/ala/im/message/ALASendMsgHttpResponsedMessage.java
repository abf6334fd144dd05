package com.baidu.ala.im.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of HTTP 1021180 (ALA_SEND_MSG): the id the server gave the sent message, 0 when it gives none.
 */
public class ALASendMsgHttpResponsedMessage extends JsonHttpResponsedMessage {
    private long msgId;

    public ALASendMsgHttpResponsedMessage() {
        super(1021180);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.msgId = data.optLong("msg_id");
        }
    }

    public long getMsgId() {
        return this.msgId;
    }
}
