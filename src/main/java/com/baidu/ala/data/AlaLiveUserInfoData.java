package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * A user as the live pages list them: id, name, portrait, follow state and, in a fans family,
 * the user's place in it.
 */
public class AlaLiveUserInfoData {
    public long userId;
    public String userName;
    public String portrait;
    /** Set for users of a partner app. */
    public String appId;
    /** Nonzero when the viewer follows this user. */
    public int follow_status;
    public FansFamilyInfo familyInfo;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        userId = json.optLong("user_id");
        userName = json.optString("user_name");
        portrait = json.optString("portrait");
        appId = json.optString("app_id");
        follow_status = json.optInt("follow_status");
        JSONObject family = json.optJSONObject("family_info");
        if (family != null) {
            familyInfo = new FansFamilyInfo();
            familyInfo.parserJson(family);
        }
    }
}
