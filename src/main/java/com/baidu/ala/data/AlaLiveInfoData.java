package com.baidu.ala.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One live: its id, its anchor and the stream it plays. Serializable so a page can hand it to
 * the next one in an intent.
 */
public class AlaLiveInfoData implements Serializable {
    public long live_id;
    public long user_id;
    public String rtmp_url;
    public String session_id;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        live_id = json.optLong("live_id");
        user_id = json.optLong("user_id");
        rtmp_url = json.optString("rtmp_url");
        session_id = json.optString("session_id");
    }

    public String getRtmpUrl() {
        return rtmp_url;
    }

    public long getLiveID() {
        return live_id;
    }

    public String getSessionID() {
        return session_id;
    }
}
