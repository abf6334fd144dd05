package com.baidu.ala.data;

import velvonia.LiveUserInfo;

import org.json.JSONObject;

/**
 * A live user as the live server describes it; the JSON keys are the field names of
 * velvonia.LiveUserInfo.
 */
public class AlaLiveUserInfoData {
    public long userId;
    public String userName;
    public String portrait;
    public long petalNum;

    public void parserProtoBuf(LiveUserInfo userInfo) {
        if (userInfo != null) {
            this.userId = userInfo.user_id == null ? 0L : userInfo.user_id;
            this.userName = userInfo.user_name;
            this.portrait = userInfo.portrait;
            this.petalNum = userInfo.petal_num == null ? 0L : userInfo.petal_num;
        }
    }

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.userId = jsonObject.optLong("user_id");
            this.userName = jsonObject.optString("user_name");
            this.portrait = jsonObject.optString("portrait");
            this.petalNum = jsonObject.optLong("petal_num");
        }
    }
}
