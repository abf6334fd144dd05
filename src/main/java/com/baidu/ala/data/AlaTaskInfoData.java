package com.baidu.ala.data;

import org.json.JSONObject;

/** The free-gift task state of the signed-in user in a room, as the live info gives it. */
public class AlaTaskInfoData {
    public JSONObject json;

    public void parserJson(JSONObject json) {
        this.json = json;
    }
}
