package com.baidu.tieba.ala.question.live.data;

import com.baidu.ala.data.AlaLiveInfoData;

import org.json.JSONObject;

/**
 * The quiz room as entered: its live stream and whether the user still plays in the game (else
 * the user only watches).
 */
public class LiveEnterData {
    public AlaLiveInfoData liveInfo;
    private boolean inGame;

    public void parserJson(JSONObject json) {
        if (json.optJSONObject("live_info") != null) {
            liveInfo = new AlaLiveInfoData();
            liveInfo.parserJson(json.optJSONObject("live_info"));
        }
        inGame = json.optInt("in_game") == 1;
    }

    public boolean isInGame() {
        return inGame;
    }
}
