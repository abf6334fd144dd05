/*
 * decodeLogicInBackGround first runs the base decode, then fills the three public fields from the
 * same JSON body, so readers use them once decoding is done.
 */
package com.baidu.tieba.fansfamily.ranklist;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021124: one page of a fans family's members in rank order, whether more pages follow,
 * and the viewer's own place.
 */
public class AlaFansRankListResponsedMessage extends JsonHttpResponsedMessage {
    /**
     * Starts empty and is only appended to; null entries of user_list are skipped and the rest
     * keep their order.
     */
    public List<AlaLiveUserInfoData> userInfoList = new ArrayList<>();
    public boolean hasMore;
    public AlaLiveUserInfoData userInfo;

    public AlaFansRankListResponsedMessage() {
        super(1021124);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json == null) {
            return;
        }
        JSONArray list = json.optJSONArray("user_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                AlaLiveUserInfoData member = new AlaLiveUserInfoData();
                member.parserJson(list.optJSONObject(i));
                userInfoList.add(member);
            }
        }
        // Only a value of 1 means more pages; a missing key reads as 0, so hasMore is false.
        hasMore = json.optInt("has_more") == 1;
        // userInfo stays null when the reply has no my_info object.
        if (json.optJSONObject("my_info") != null) {
            userInfo = new AlaLiveUserInfoData();
            userInfo.parserJson(json.optJSONObject("my_info"));
        }
    }
}
