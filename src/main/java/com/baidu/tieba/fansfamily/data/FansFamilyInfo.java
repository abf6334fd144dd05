/*
 * Holds a user's standing in one anchor's fans family, read from a single JSON object. That covers
 * membership, total and daily increase, level progress, three activity counters, and the same
 * optional credit_conf as FansFamilyCredit.
 */
package com.baidu.tieba.fansfamily.data;

import com.baidu.ala.credit.data.AlaCreditConf;

import org.json.JSONObject;

public class FansFamilyInfo {
    public AlaCreditConf creditConf;
    public long currentLevelRange;
    public int firstPresent;
    public boolean isJoined;
    public int level;
    public long nextLevelNeed;
    public int tdouConsume;
    public long todayIncrease;
    public long total;
    public int watchLive;

    /**
     * A null object leaves every field as it was.
     */
    public void parseJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Only a join_status of exactly 1 counts as joined. A missing key reads as 0, which
            // gives false.
            boolean joined = true;
            if (jSONObject.optInt("join_status") != 1) {
                joined = false;
            }
            this.isJoined = joined;
            // Each numeric field becomes 0 when its key is missing or its value is not a number.
            this.total = jSONObject.optLong("total");
            this.todayIncrease = jSONObject.optLong("today_increase");
            this.level = jSONObject.optInt("level");
            this.nextLevelNeed = jSONObject.optLong("next_level_need");
            this.currentLevelRange = jSONObject.optLong("current_level_range");
            this.watchLive = jSONObject.optInt("watch_live");
            this.firstPresent = jSONObject.optInt("first_present");
            this.tdouConsume = jSONObject.optInt("tdou_consume");
            // creditConf is replaced only when credit_conf is present. Otherwise an earlier value
            // stays and keeps isShowCredit and getCreditTitle answering from it.
            JSONObject optJSONObject = jSONObject.optJSONObject("credit_conf");
            if (optJSONObject != null) {
                this.creditConf = new AlaCreditConf();
                this.creditConf.parserJson(optJSONObject);
            }
        }
    }

    public boolean isShowCredit() {
        if (this.creditConf != null) {
            return this.creditConf.isShow;
        }
        return false;
    }

    public String getCreditTitle() {
        if (this.creditConf != null) {
            return this.creditConf.title;
        }
        return null;
    }
}
