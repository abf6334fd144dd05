/*
 * Holds one dan parsed from JSON; the fields keep the server's key names and are read as given,
 * with no check that the begin score is below the end score.
 */
package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * One dan of the season: its id, name, score range and stars.
 */
public class AlaDanAllInfo {
    public int dan_id;
    public String dan_name;
    public long dan_begin_score;
    public long dan_end_score;
    public int dan_star_sum;
    public int dan_star_num;

    /**
     * Null leaves every field as it was; absent keys read as 0, and dan_name as an empty string.
     */
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.dan_id = jsonObject.optInt("dan_id");
            this.dan_name = jsonObject.optString("dan_name");
            this.dan_begin_score = jsonObject.optLong("dan_begin_score");
            this.dan_end_score = jsonObject.optLong("dan_end_score");
            this.dan_star_sum = jsonObject.optInt("dan_star_sum");
            this.dan_star_num = jsonObject.optInt("dan_star_num");
        }
    }
}
