// Stands in for the host app's user data.
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public class UserData {
    private String userId;
    private String userName;
    private String portrait;
    private String name_show;
    private boolean bigV;
    private int isLike;
    private int sex;
    private int levelId;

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

    public void setName_show(String name_show) {
        this.name_show = name_show;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            userId = json.optString("id", json.optString("user_id"));
            userName = json.optString("name", json.optString("user_name"));
            portrait = json.optString("portrait");
            name_show = json.optString("name_show");
            bigV = json.optInt("is_bigv") == 1;
            isLike = json.optInt("is_like");
        }
    }

    public void parseProtobuf(tbclient.User user) {
        userId = user.id == null ? null : String.valueOf(user.id);
        userName = user.name;
        name_show = user.name_show;
        portrait = user.portrait;
    }

    public boolean isBigV() {
        return bigV;
    }

    /** Whether the signed-in user follows this user. */
    public boolean getIsLike() {
        return isLike == 1;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel_id() {
        return levelId;
    }

    public void setLevel_id(int levelId) {
        this.levelId = levelId;
    }
}
