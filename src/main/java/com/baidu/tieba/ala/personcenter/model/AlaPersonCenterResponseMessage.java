/*
 * Decodes the centre reply in the background into public fields that the model reads when the
 * reply is delivered. A failed reply, or one without data, leaves userInfo null, liveCount 0,
 * hasMore false and liveList empty. The model treats the null user as an error for every kind of
 * request.
 */
package com.baidu.tieba.ala.personcenter.model;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021811 (ALA_USER_CENTER_URL): the user, the number of lives, and a page of the live history.
 */
public class AlaPersonCenterResponseMessage extends JsonHttpResponsedMessage {
    public AlaUserInfoData userInfo;
    public int liveCount;
    public boolean hasMore;
    public final List<AlaLiveInfoData> liveList = new ArrayList<>();

    public AlaPersonCenterResponseMessage() {
        super(1021811);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (getError() != 0 || data == null) {
            return;
        }
        userInfo = OrmObject.objectWithJson(data.optJSONObject("user_info"), AlaUserInfoData.class);
        liveCount = data.optInt("live_count");
        // has_more counts as true only when it equals 1; any other value, or a missing key, means
        // there are no more pages.
        hasMore = data.optInt("has_more") == 1;
        JSONArray lives = data.optJSONArray("live_list");
        // A missing live_list leaves the list empty; otherwise each index is mapped in order by
        // OrmObject into an AlaLiveInfoData.
        for (int i = 0; lives != null && i < lives.length(); i++) {
            liveList.add(OrmObject.objectWithJson(lives.optJSONObject(i), AlaLiveInfoData.class));
        }
    }
}
