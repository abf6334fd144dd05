package com.baidu.ala.data;

import org.json.JSONObject;

/** The signed-in user's relation to a user: follow_status 0 means not followed. */
public class AlaRelationData {
    public int follow_status;

    public int getFollowStatus() {
        return follow_status;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            follow_status = json.optInt("follow_status");
        }
    }
}
