// Stands in for the host app's user data.
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public class UserData {
    private String userId;
    private String userName;
    private String portrait;
    private String name_show;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName_show() {
        return name_show == null || name_show.isEmpty() ? userName : name_show;
    }

    /** The name shown for the account. */
    public String getAccountNameShow() {
        return getName_show();
    }

    public void setName_show(String name_show) {
        this.name_show = name_show;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            userId = json.optString("id", json.optString("user_id"));
            userName = json.optString("name", json.optString("user_name"));
            portrait = json.optString("portrait");
            name_show = json.optString("name_show");
        }
    }
}
