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
    public String hls_url;
    public String label;
    public String label_name;
    public String appId;
    public double distance;
    public UserInfo user_info;
    public ChallengeInfo mChallengeInfoData;

    public static class UserInfo {
        public long user_id;
        public String user_name;
        public String portrait;
    }

    public static class ChallengeInfo {
        public long challenge_id;
    }

    public static class RecordInfo {
        public Integer play_count;
    }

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
            hls_url = json.optString("hls_url");
            label = json.optString("label");
            label_name = json.optString("label_name");
            appId = json.optString("app_id");
            distance = json.optDouble("distance", 0);
            JSONObject user = json.optJSONObject("user_info");
            if (user != null) {
                user_info = new UserInfo();
                user_info.user_id = user.optLong("user_id");
                user_info.user_name = user.optString("user_name");
                user_info.portrait = user.optString("portrait");
            }
            JSONObject challenge = json.optJSONObject("challenge_info");
            if (challenge != null) {
                mChallengeInfoData = new ChallengeInfo();
                mChallengeInfoData.challenge_id = challenge.optLong("challenge_id");
            }
        }
    }

    public void parseProtobuf(tbclient.AlaLiveInfo info) {
        live_id = info.live_id == null ? 0 : info.live_id;
        cover = info.cover;
        audience_count = info.audience_count == null ? 0 : info.audience_count;
        hls_url = info.hls_url;
        label_name = info.label_name;
        distance = info.distance == null ? 0 : info.distance;
        if (info.user_info != null) {
            user_info = new UserInfo();
            user_info.user_id = info.user_info.user_id == null ? 0 : info.user_info.user_id;
            user_info.user_name = info.user_info.user_name;
            user_info.portrait = info.user_info.portrait;
            user_id = user_info.user_id;
            user_name = user_info.user_name;
        }
    }
}
