/*
 * Holds the two parts of one challenge side. Each part is built and parsed only when its key is
 * present in the JSON, so either can be null after parsing.
 */
package com.baidu.ala.challenge.data;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveUserInfoData;

import org.json.JSONObject;

/**
 * One side of a challenge: the anchor and the live room, as velvonia ChallengeLiveInfo carries
 * them.
 */
public class ChallengeWrapData {
    public AlaLiveUserInfoData userInfo;
    public AlaLiveInfoData liveInfo;

    /**
     * A part absent from this object keeps whatever an earlier call set; a null object changes
     * nothing.
     */
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject user = jsonObject.optJSONObject("user_info");
            if (user != null) {
                this.userInfo = new AlaLiveUserInfoData();
                this.userInfo.parserJson(user);
            }
            JSONObject live = jsonObject.optJSONObject("live_info");
            if (live != null) {
                this.liveInfo = new AlaLiveInfoData();
                this.liveInfo.parserJson(live);
            }
        }
    }
}
