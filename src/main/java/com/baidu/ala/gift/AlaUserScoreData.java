package com.baidu.ala.gift;

import org.json.JSONObject;

/**
 * The signed-in user's balances: T-dou ("scores") and flowers ("petal_total").
 */
public class AlaUserScoreData {
    public long mTDouScores;
    public long mPetalTotal;

    public void parseJson(JSONObject json) {
        if (json != null) {
            mTDouScores = json.optLong("scores");
            mPetalTotal = json.optLong("petal_total");
        }
    }
}
