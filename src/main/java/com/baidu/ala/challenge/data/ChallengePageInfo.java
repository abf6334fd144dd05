package com.baidu.ala.challenge.data;

import org.json.JSONObject;

/**
 * One page of the challenge target list: its number and whether another follows.
 */
public class ChallengePageInfo {
    public int pn;
    public boolean hasMore;

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.pn = jsonObject.optInt("pn");
            this.hasMore = jsonObject.optInt("has_more") == 1;
        }
    }
}
