// Stands in for the host app's user data (com.baidu.tbadk.core.data), the author of a thread.
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public class UserData {
    private String userId;
    private String userName;
    private String nameShow;
    private String portrait;
    private boolean bigV;
    private int isLike;

    public void parserJson(JSONObject json) {
        userId = json.optString("id");
        userName = json.optString("name");
        nameShow = json.optString("name_show", userName);
        portrait = json.optString("portrait");
        bigV = json.optInt("is_bigv") == 1;
        isLike = json.optInt("is_like");
    }

    public void parseProtobuf(tbclient.User user) {
        userId = user.id == null ? null : String.valueOf(user.id);
        userName = user.name;
        nameShow = user.name_show == null ? user.name : user.name_show;
        portrait = user.portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName_show() {
        return nameShow;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isBigV() {
        return bigV;
    }

    /** Whether the signed-in user follows this user. */
    public boolean getIsLike() {
        return isLike == 1;
    }

    public void setIsLike(boolean like) {
        isLike = like ? 1 : 0;
    }
}
