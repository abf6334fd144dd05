/*
 * Reads an anchor's season standing from JSON: the season's title and bounds, the current dan with
 * its score and stars, and one AlaDanAllInfo for each element of the season's dan array.
 */
package com.baidu.ala.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An anchor's dan in the current season, with every dan of the season in dan_all_info.
 */
public class AlaPromotionDetailData {
    public String season_title;
    public String season_begin_time;
    public String season_end_time;
    public int dan_id;
    public String dan_name;
    public long dan_score;
    public int dan_star_sum;
    public int dan_star_num;
    /**
     * Created empty, so callers can iterate it without a null check even when the reply has no
     * array.
     */
    public ArrayList<AlaDanAllInfo> dan_all_info = new ArrayList<>();

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.season_title = jsonObject.optString("season_title");
        this.season_begin_time = jsonObject.optString("season_begin_time");
        this.season_end_time = jsonObject.optString("season_end_time");
        this.dan_id = jsonObject.optInt("dan_id");
        this.dan_name = jsonObject.optString("dan_name");
        this.dan_score = jsonObject.optLong("dan_score");
        this.dan_star_sum = jsonObject.optInt("dan_star_sum");
        this.dan_star_num = jsonObject.optInt("dan_star_num");
        // Elements become entries in array order; an element that is not an object reaches
        // AlaDanAllInfo.parserJson as null and still adds an entry.
        JSONArray allInfo = jsonObject.optJSONArray("dan_all_info");
        if (allInfo != null) {
            for (int i = 0; i < allInfo.length(); i++) {
                AlaDanAllInfo danInfo = new AlaDanAllInfo();
                danInfo.parserJson(allInfo.optJSONObject(i));
                this.dan_all_info.add(danInfo);
            }
        }
    }
}
