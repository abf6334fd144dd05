package com.baidu.ala.gift.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * The reply to a gift order: "scores" in data is the balance left, in T-dou or, for a flower gift, in flowers.
 */
public class AlaGiftSendHttpResponseMessage extends JsonHttpResponsedMessage {
    private long mScore;

    public AlaGiftSendHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            mScore = data.optLong("scores");
        }
    }

    public Long getScore() {
        return mScore;
    }
}
