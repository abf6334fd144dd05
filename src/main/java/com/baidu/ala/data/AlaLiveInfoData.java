package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * One live: its ids, anchor, type, stream and cover, and the challenge or PK it is in (0 when none).
 */
public class AlaLiveInfoData {
    public long live_id;
    public long group_id;
    public long user_id;
    public String user_name;
    public int live_type;
    public String cover;
    public String rtmp_url;
    public long challengeId;
    public long pkId;

    public long getLiveID() {
        return this.live_id;
    }

    public String getRtmpUrl() {
        return this.rtmp_url;
    }

    public String getLiveCover() {
        return this.cover;
    }

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.live_id = jsonObject.optLong("live_id");
            this.group_id = jsonObject.optLong("group_id");
            this.user_id = jsonObject.optLong("user_id");
            this.user_name = jsonObject.optString("user_name");
            this.live_type = jsonObject.optInt("live_type");
            this.cover = jsonObject.optString("cover");
            this.rtmp_url = jsonObject.optString("rtmp_url");
            this.challengeId = jsonObject.optLong("challenge_id");
            this.pkId = jsonObject.optLong("pk_id");
        }
    }
}
