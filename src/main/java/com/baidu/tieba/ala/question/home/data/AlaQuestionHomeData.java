package com.baidu.tieba.ala.question.home.data;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tieba.ala.question.home.model.AdInfo;

import org.json.JSONObject;

/**
 * The quiz home: the next game (id, start time, bonus), whether it is on and open to the user,
 * its live stream, the user's resurrection cards and invite code, and the sponsor's ad.
 */
public class AlaQuestionHomeData {
    private long guessId;
    private boolean started;
    private boolean canEnter;
    private long startTime;
    private String bonus;
    private AlaLiveInfoData liveInfo;
    private long revivalCardNum;
    private String extData;
    private AdInfo adInfo;
    private boolean delayCommit;

    /** A null object leaves an empty home: no game, nothing open. */
    public void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        guessId = data.optLong("guess_id");
        started = data.optInt("status") == 1;
        canEnter = data.optInt("can_enter") == 1;
        startTime = data.optLong("start_time");
        bonus = data.optString("bonus");
        if (data.optJSONObject("live_info") != null) {
            liveInfo = new AlaLiveInfoData();
            liveInfo.parserJson(data.optJSONObject("live_info"));
        }
        revivalCardNum = data.optLong("revival_card");
        extData = data.optString("invite_code");
        if (data.optJSONObject("ad_info") != null) {
            adInfo = new AdInfo();
            adInfo.parseJson(data.optJSONObject("ad_info").toString());
        }
        delayCommit = data.optInt("delay_commit") == 1;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean canEnter() {
        return canEnter;
    }

    public long getGuessId() {
        return guessId;
    }

    /** Seconds since 1970. */
    public long getStartTime() {
        return startTime;
    }

    public String getBonus() {
        return bonus;
    }

    public AlaLiveInfoData getLiveInfo() {
        return liveInfo;
    }

    public long getRevivalCardNum() {
        return revivalCardNum;
    }

    /** An invite code entered on this home page adds to the cards. */
    public void setRevivalCardNum(long revivalCardNum) {
        this.revivalCardNum = revivalCardNum;
    }

    /** The user's own invite code, which shares carry. */
    public String getExtData() {
        return extData;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** Whether answers are sent a moment after they are chosen, to spread the load on the server. */
    public boolean isDelayCommit() {
        return delayCommit;
    }
}
