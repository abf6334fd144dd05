package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * A live user as the server describes it, under the names of velvonia.LiveUserInfo.
 */
public class AlaLiveUserInfoData {
    public long userId;
    public String userName;
    public String portrait;
    public int sex;
    public int levelId;
    public int fansCount;
    public int followCount;
    public int userStatus;
    public String appId;

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.userId = jsonObject.optLong("user_id");
            this.userName = jsonObject.optString("user_name");
            this.portrait = jsonObject.optString("portrait");
            this.sex = jsonObject.optInt("sex");
            this.levelId = jsonObject.optInt("level_id");
            this.fansCount = jsonObject.optInt("fans_count");
            this.followCount = jsonObject.optInt("follow_count");
            this.userStatus = jsonObject.optInt("user_status");
            this.appId = jsonObject.optString("third_app_id");
        }
    }
}
