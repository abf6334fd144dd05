/*
 * Decodes the balance reply: after the base decode, the data object is parsed into an
 * AlaUserScoreData only when no error was flagged.
 */
package com.baidu.ala.gift.message;

import com.baidu.ala.gift.AlaUserScoreData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * The reply to the balance request (1021019): the user's T-dou and flowers in data.
 */
public class AlaGiftRefreshScoresHttpResponseMessage extends JsonHttpResponsedMessage {
    private AlaUserScoreData mScores;

    public AlaGiftRefreshScoresHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        // getScores stays null after an error or when data is missing, so callers must check for
        // null.
        if (!hasError() && data != null) {
            mScores = new AlaUserScoreData();
            mScores.parseJson(data);
        }
    }

    public AlaUserScoreData getScores() {
        return mScores;
    }
}
