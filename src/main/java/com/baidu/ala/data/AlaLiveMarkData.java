package com.baidu.ala.data;

import velvonia.LiveMarkInfo;

import org.json.JSONObject;

/**
 * One mark shown next to a user (a picture with its size and type).
 */
public class AlaLiveMarkData {
    public int type;
    public String mark_pic;
    public int width;
    public int height;
    public long anchor_user_id;

    /**
     * The protobuf mark declares no fields yet, so nothing is read from it.
     */
    public void parserProto(LiveMarkInfo liveMarkInfo) {
    }

    /**
     * Missing keys read as 0 or "".
     */
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.type = jsonObject.optInt("type");
            this.mark_pic = jsonObject.optString("mark_pic");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");
            this.anchor_user_id = jsonObject.optLong("anchor_user_id");
        }
    }
}
