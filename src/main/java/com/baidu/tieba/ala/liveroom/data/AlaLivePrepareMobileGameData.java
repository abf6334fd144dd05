package com.baidu.tieba.ala.liveroom.data;

import com.baidu.tieba.card.data.CardData;

import org.json.JSONObject;

/**
 * A mobile game an anchor can stream: its id, name and picture, the screen direction it forces (1 portrait, 2
 * landscape, any other value lets the anchor choose) and the screen-recording tip shown once per game.
 */
public class AlaLivePrepareMobileGameData implements CardData {
    public String gameId;
    public String gameName;
    public String imageUrl;
    public int screenDirection;
    public String recordTip;
    public boolean needRecordTip;

    public void parse(JSONObject obj) {
        if (obj == null) {
            return;
        }
        gameId = obj.optString("game_id");
        gameName = obj.optString("game_name");
        imageUrl = obj.optString("image_url");
        screenDirection = obj.optInt("screen_direction");
        recordTip = obj.optString("record_tip");
        needRecordTip = obj.optInt("need_record_tip") == 1;
    }
}
