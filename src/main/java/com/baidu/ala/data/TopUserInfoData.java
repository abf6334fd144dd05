/*
 * Holds a top user's ids, time fields, head frame, privacy flag, name and portrait, filled from a
 * TopUserInfo message or JSON. The two parsers differ: only the JSON path sets user_name and
 * portrait, so an object filled from protobuf keeps whatever those held before (null on a new
 * object). Neither parser does anything when its source is null.
 */
package com.baidu.ala.data;

import velvonia.TopUserInfo;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import org.json.JSONObject;

public class TopUserInfoData extends OrmObject {
    /**
     * Named values for privacy: 1 in privacy, 0 not.
     */
    public static final int IN_PRIVACY = 1;
    public static final int NOT_IN_PRIVACY = 0;
    public long anchor_id;
    public int end_time;
    public String head_frame;
    public int privacy;
    public int reset_time;
    public int start_time;
    public long user_id;
    public String user_name;
    public String portrait;

    /**
     * Leaves user_name and portrait untouched; they are not read here.
     */
    public void parserProtoBuf(TopUserInfo topUserInfo) {
        if (topUserInfo != null) {
            this.user_id = topUserInfo.user_id.longValue();
            this.anchor_id = topUserInfo.anchor_id.longValue();
            this.start_time = topUserInfo.start_time.intValue();
            this.end_time = topUserInfo.end_time.intValue();
            this.reset_time = topUserInfo.reset_time.intValue();
            this.head_frame = topUserInfo.head_frame;
            this.privacy = topUserInfo.privacy.intValue();
        }
    }

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.user_id = jsonObject.optLong("user_id");
            this.anchor_id = jsonObject.optLong("anchor_id");
            this.start_time = jsonObject.optInt("start_time");
            this.end_time = jsonObject.optInt("end_time");
            this.reset_time = jsonObject.optInt("reset_time");
            // Missing string keys become empty strings and missing numbers become 0 via the opt
            // getters.
            this.head_frame = jsonObject.optString("head_frame");
            this.portrait = jsonObject.optString("portrait");
            this.privacy = jsonObject.optInt("privacy");
            this.user_name = jsonObject.optString("user_name");
        }
    }
}
