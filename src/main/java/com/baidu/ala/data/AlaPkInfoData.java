/*
 * Reads a card PK's state from JSON into public fields and turns the raw outcome code into a
 * ResultStatus for callers. parserJson fills the numbers and builds each side only when its object
 * is present. getResultStatus reads nothing but pkRet, so its answer changes only after another
 * parse.
 */
package com.baidu.ala.data;

import org.json.JSONObject;

/**
 * A card PK seen from this live. pkStatus 0 is idle, 1 running, 2 ended and 3 matching. pkRet is
 * the outcome for this live: 1 a draw, 2 a win, 3 a loss. pkRetType 1 is decided by score and 2 by
 * surrender. leftTime is in seconds.
 */
public class AlaPkInfoData {
    /**
     * AlaPkInfoResultNone covers pkRet 0 and any code outside 1 to 3.
     */
    public enum ResultStatus {
        AlaPkInfoResultNone,
        AlaPkInfoResultWin,
        AlaPkInfoResultLoss,
        AlaPkInfoResultEquals
    }

    public long pkId;
    public int pkStatus;
    public int pkRet;
    public int pkRetType;
    public long myUserScore;
    public long pkedUserScore;
    public long leftTime;
    public int continuousWinNum;
    public AlaPkLiveUserInfo myUserData;
    public AlaPkLiveUserInfo pkedUserData;

    public int getPkInfoStatus() {
        return this.pkStatus;
    }

    public AlaPkLiveUserInfo getPkedUserData() {
        return this.pkedUserData;
    }

    public long getMyUserScore() {
        return this.myUserScore;
    }

    public long getPkedUserScore() {
        return this.pkedUserScore;
    }

    public int getContinuousWinNum() {
        return this.continuousWinNum;
    }

    /**
     * Example: pkRet 2 gives AlaPkInfoResultWin, while a missing pk_ret key parses to 0 and gives
     * AlaPkInfoResultNone.
     */
    public ResultStatus getResultStatus() {
        switch (this.pkRet) {
            case 1:
                return ResultStatus.AlaPkInfoResultEquals;
            case 2:
                return ResultStatus.AlaPkInfoResultWin;
            case 3:
                return ResultStatus.AlaPkInfoResultLoss;
            default:
                return ResultStatus.AlaPkInfoResultNone;
        }
    }

    /**
     * A null object changes nothing. Each call overwrites the number fields, but myUserData and
     * pkedUserData are replaced only when their keys hold objects, so a reply without them keeps
     * the sides set by an earlier parse.
     */
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.pkId = jsonObject.optLong("pk_id");
            this.pkStatus = jsonObject.optInt("pk_status");
            this.pkRet = jsonObject.optInt("pk_ret");
            this.pkRetType = jsonObject.optInt("pk_ret_type");
            this.myUserScore = jsonObject.optLong("my_user_score");
            this.pkedUserScore = jsonObject.optLong("pked_user_score");
            this.leftTime = jsonObject.optLong("left_time");
            this.continuousWinNum = jsonObject.optInt("continuous_win_num");
            JSONObject my = jsonObject.optJSONObject("my_user_data");
            if (my != null) {
                this.myUserData = new AlaPkLiveUserInfo();
                this.myUserData.parserJson(my);
            }
            JSONObject pked = jsonObject.optJSONObject("pked_user_data");
            if (pked != null) {
                this.pkedUserData = new AlaPkLiveUserInfo();
                this.pkedUserData.parserJson(pked);
            }
        }
    }
}
