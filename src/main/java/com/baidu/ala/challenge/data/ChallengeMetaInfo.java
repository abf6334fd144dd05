/*
 * Holds a snapshot of the running challenge, filled from one JSON object by parserJson. Missing
 * keys leave the numbers at 0, and the boom part stays null unless the object carries a "boom"
 * object, so readers must check boomData first. nowTime is the server's time in the same seconds
 * as the other times, so the time left can be taken against it; for example stageEndTime 1000 and
 * nowTime 940 leave 60 seconds of the stage.
 */
package com.baidu.ala.challenge.data;

import org.json.JSONObject;

/**
 * The running challenge as the server reports it, mirroring the fields of velvonia.ChallengeInfo
 * and its BoomInfo. Times are in seconds.
 */
public class ChallengeMetaInfo {
    public long challengeId;
    public int challengeStatus;
    public int challengeResult;
    public int challengeResultType;
    public int allIn;
    public long allInStartUser;
    public long startTime;
    public long endTime;
    public long stageStartTime;
    public long stageEndTime;
    /**
     * Server time in seconds, on the same clock as the start, end and stage times.
     */
    public long nowTime;
    public long anchorScore;
    public long rivalScore;
    public int winningNum;
    /**
     * Null until a parsed object carries a "boom" object.
     */
    public BoomData boomData;

    public static class BoomData {
        public boolean isStartBoom;
        public long boomStartTime;
        public long boomEndTime;
        public int boomTotalTime;
    }

    /**
     * Null changes nothing. Otherwise every scalar field is overwritten, absent ones with 0, while
     * boomData is replaced only when "boom" is present, so a later call without it keeps the
     * earlier boom.
     */
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.challengeId = jsonObject.optLong("challenge_id");
            this.challengeStatus = jsonObject.optInt("challenge_status");
            this.challengeResult = jsonObject.optInt("challenge_ret");
            this.challengeResultType = jsonObject.optInt("challenge_ret_type");
            this.allIn = jsonObject.optInt("allin");
            this.allInStartUser = jsonObject.optLong("allin_start_user");
            this.startTime = jsonObject.optLong("start_time");
            this.endTime = jsonObject.optLong("end_time");
            this.stageStartTime = jsonObject.optLong("stage_start_time");
            this.stageEndTime = jsonObject.optLong("stage_end_time");
            this.nowTime = jsonObject.optLong("now_time");
            this.anchorScore = jsonObject.optLong("anchor_score");
            this.rivalScore = jsonObject.optLong("rival_score");
            this.winningNum = jsonObject.optInt("winning_num");
            JSONObject boom = jsonObject.optJSONObject("boom");
            if (boom != null) {
                // A fresh BoomData each time, so a boom object without boom_status reads as not
                // started and its times as 0.
                this.boomData = new BoomData();
                // boom_status 1 is a boom under way.
                this.boomData.isStartBoom = boom.optInt("boom_status") == 1;
                this.boomData.boomStartTime = boom.optLong("boom_start_time");
                this.boomData.boomEndTime = boom.optLong("boom_end_time");
                this.boomData.boomTotalTime = boom.optInt("boom_total_time");
            }
        }
    }
}
