package com.baidu.ala.challenge.data;

import org.json.JSONObject;

/**
 * Result of a random or direct match, an accept or a cancel. matchState 0 is still waiting, 1 is
 * matched (challengeId then names the new challenge) and 2 is failed, with stateText telling why.
 */
public class ChallengeMatchInfo {
    public static final int MATCH_STATE_WAITING = 0;
    public static final int MATCH_STATE_MATCHED = 1;
    public static final int MATCH_STATE_FAILED = 2;

    public int matchState;
    public String stateText;
    public String matchedAvatar;
    public long challengeId;

    public boolean isMatched() {
        return matchState == MATCH_STATE_MATCHED;
    }

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.matchState = jsonObject.optInt("match_state");
            this.stateText = jsonObject.optString("state_text", null);
            this.matchedAvatar = jsonObject.optString("matched_avatar", null);
            this.challengeId = jsonObject.optLong("challenge_id");
        }
    }
}
