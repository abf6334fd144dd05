package com.baidu.ala.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The audience of a room: the members shown, the whole count and when to ask again (ms). */
public class AlaLiveAudienceListData {
    private final ArrayList<AlaLiveAudienceData> list = new ArrayList<>();
    private long count;
    private long interval = 10000;

    public ArrayList<AlaLiveAudienceData> getList() {
        return list;
    }

    public long getCount() {
        return count;
    }

    public long getInterval() {
        return interval;
    }

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray members = json.optJSONArray("initmacy_rank");
        if (members != null) {
            for (int i = 0; i < members.length(); i++) {
                AlaLiveAudienceData audience = new AlaLiveAudienceData();
                audience.parserJson(members.optJSONObject(i));
                list.add(audience);
            }
        }
        count = json.optLong("audience_count");
        // The interval is given in seconds.
        if (json.has("interval")) {
            interval = json.optLong("interval") * 1000;
        }
    }
}
