package com.baidu.ala.challenge.data;

import org.json.JSONObject;

/**
 * An anchor that can be challenged, or one waiting for an answer to a challenge.
 * startChallengeTime is in seconds. Two entries are the same user when their user ids agree.
 */
public class ChallengeUserInfo {
    public long userId;
    public String userName;
    public String avatar;
    public long charmCount;
    public boolean canChallenge;
    public long startChallengeTime;
    public long alaId;

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.userId = jsonObject.optLong("user_id");
            this.userName = jsonObject.optString("user_name");
            this.avatar = jsonObject.optString("portrait");
            this.charmCount = jsonObject.optLong("charm_count");
            this.canChallenge = jsonObject.optInt("can_challenge") == 1;
            this.startChallengeTime = jsonObject.optLong("start_challenge_time");
            this.alaId = jsonObject.optLong("ala_id");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChallengeUserInfo && ((ChallengeUserInfo) obj).userId == this.userId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.userId);
    }
}
