package com.baidu.tieba.ala.data;

import com.baidu.adp.lib.util.StringUtils;

import org.json.JSONObject;

/**
 * One user's place on a rank list: the JSON keys are the field names. point is a text, as the game
 * list's points have decimals.
 */
public class AlaRankUserData {
    public long user_id;
    public String user_name;
    public String name_show;
    public String avatar;
    public int rank;
    public String point;
    public long risePoint;
    public String dan_name;
    public int tail_light;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        user_id = json.optLong("user_id");
        user_name = json.optString("user_name");
        name_show = json.optString("name_show");
        avatar = json.optString("avatar");
        rank = json.optInt("rank");
        point = json.optString("point");
        risePoint = json.optLong("rise_point");
        dan_name = json.optString("dan_name");
        tail_light = json.optInt("tail_light");
    }

    /**
     * The name to show, or the user name when there is none.
     */
    public String getName_show() {
        return StringUtils.isNull(name_show) ? user_name : name_show;
    }

    public boolean hasTailLight() {
        return tail_light == 1;
    }
}
