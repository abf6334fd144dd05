package com.baidu.tieba.ala.personcenter.guardian;

import org.json.JSONObject;

/**
 * A guardian of an anchor: the user, the charm the user gave, and whether the viewer follows the user (followStatus
 * other than 0).
 */
public class GuardianItem {
    public String userId;
    public String userName;
    public String portrait;
    public String appId;
    public long charm;
    public int followStatus;

    public void parserJson(JSONObject json) {
        if (json != null) {
            userId = json.optString("user_id");
            userName = json.optString("user_name");
            portrait = json.optString("portrait");
            appId = json.optString("third_app_id");
            charm = json.optLong("charm_value");
            followStatus = json.optInt("follow_status");
        }
    }
}
