package com.baidu.tieba.ala.card.data;

import com.baidu.ala.data.GoldSeatData;

import org.json.JSONObject;

/**
 * The data of the reply to HTTP 1021148: the anchor's guardian seat (user_info, top_user_status,
 * top_user_info, as GoldSeatData reads them), the T-dou price of becoming the guardian
 * (t_dou_num) and the rank the buyer would reach (next_rank_num).
 */
public class GuardianCardData {
    public GoldSeatData goldSeat = new GoldSeatData();
    public long tDouNum;
    public int nextRankNum;

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            goldSeat.parserJson(jsonObject);
            tDouNum = jsonObject.optLong("t_dou_num");
            nextRankNum = jsonObject.optInt("next_rank_num");
        }
    }
}
