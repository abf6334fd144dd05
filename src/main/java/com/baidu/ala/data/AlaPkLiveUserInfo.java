/*
 * Builds one side of a card PK by handing the user_info and live_info objects to their own
 * parsers.
 */
package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * One side of a card PK: the anchor and the live.
 */
public class AlaPkLiveUserInfo {
    public AlaLiveUserInfoData userInfo;
    public AlaLiveInfoData liveInfo;

    /**
     * Each part is created only when its key holds an object; otherwise it stays null or keeps
     * what an earlier call set.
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
