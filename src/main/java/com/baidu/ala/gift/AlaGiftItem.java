package com.baidu.ala.gift;

import org.json.JSONObject;

/** A gift that can be sent in a room. */
public class AlaGiftItem {
    private String gift_id;
    private String gift_name;
    private String thumbnail_url;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void parseJson(JSONObject json) {
        if (json != null) {
            gift_id = json.optString("gift_id");
            gift_name = json.optString("gift_name");
            thumbnail_url = json.optString("thumbnail_url");
        }
    }
}
