// Stands in for the host app's live info of a thread (a live card in a feed).
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public class AlaInfoData {
    public long live_id;
    public long user_id;
    public String user_name;
    public String rtmp_url;
    public String cover;
    public String description;
    public int live_type;
    public int screen_direction;
    public int audience_count;

    public void parserJson(JSONObject json) {
        if (json != null) {
            live_id = json.optLong("live_id");
            user_id = json.optLong("user_id");
            user_name = json.optString("user_name");
            rtmp_url = json.optString("rtmp_url");
            cover = json.optString("cover");
            description = json.optString("description");
            live_type = json.optInt("live_type");
            screen_direction = json.optInt("screen_direction");
            audience_count = json.optInt("audience_count");
        }
    }
}
