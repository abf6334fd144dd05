/*
 * Holds one admin user parsed from a JSON object and exposes the id, the portrait and a display
 * name.
 */
package com.baidu.tieba.ala.personcenter.admin.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdminUserData {
    private String nickName;
    private String portrait;
    private int sex;
    private String userId;
    private String userName;

    /**
     * Missing string keys become empty strings through optString, and a missing sex becomes 0. The
     * nickname is read only when the key is present and not JSON null, so otherwise the field
     * stays null and getShowName falls back to userName.
     */
    public void parseJson(JSONObject jSONObject) {
        this.userId = jSONObject.optString("user_id");
        this.userName = jSONObject.optString("user_name");
        if (!jSONObject.isNull("user_nickname")) {
            this.nickName = jSONObject.optString("user_nickname");
        }
        this.portrait = jSONObject.optString("portrait");
        this.sex = jSONObject.optInt("sex");
    }

    public String getUserId() {
        return this.userId;
    }

    // Prefers the nickname, falls back to the user name
    public String getShowName() {
        return !TextUtils.isEmpty(this.nickName) ? this.nickName : this.userName;
    }

    public String getPortrait() {
        return this.portrait;
    }
}
