package com.baidu.ala.gift.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1003220: the signed-in user's T-dou balance.
 */
public class AlaGiftRefreshScoresHttpResponseMessage extends JsonHttpResponsedMessage {
    private long scores;

    public AlaGiftRefreshScoresHttpResponseMessage() {
        super(1003220);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json != null) {
            scores = json.optLong("scores");
        }
    }

    public Long getScores() {
        return scores;
    }
}
