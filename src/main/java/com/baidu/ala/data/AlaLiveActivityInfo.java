package com.baidu.ala.data;

import org.json.JSONObject;

/** An activity banner of a live room: its picture, the page it opens and whether it is new to the user. */
public class AlaLiveActivityInfo {
    public long sequence_id;
    public String pic_url;
    public String jump_url;
    public boolean is_new;

    public void parserJson(JSONObject json) {
        if (json != null) {
            sequence_id = json.optLong("sequence_id");
            pic_url = json.optString("pic_url");
            jump_url = json.optString("jump_url");
            is_new = json.optInt("is_new") == 1;
        }
    }
}
