/*
 * Decodes the reply of command 1021069 into rankTags, one RankTag per object found in
 * data.rank_list, in server order. The base class first handles the reply's common fields. A null
 * json, a missing data object or a missing list each leave rankTags empty rather than throwing.
 */
package com.baidu.tieba.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of HTTP 1021069 (AlaConfig.ALA_RANK_LIST_ENTRY_GET_LEVEL): the user's tag on each rank
 * list, under data.rank_list, each with its rank_type and rank_tag.
 */
public class AlaGetRankListEntryResposeMessage extends JsonHttpResponsedMessage {
    public ArrayList<RankTag> rankTags = new ArrayList<>();

    public static class RankTag {
        public String rankType;
        public String rankTag;
    }

    public AlaGetRankListEntryResposeMessage() {
        super(1021069);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("rank_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item != null) {
                    RankTag tag = new RankTag();
                    // optString gives an empty string, not null, when a key is absent.
                    tag.rankType = item.optString("rank_type");
                    tag.rankTag = item.optString("rank_tag");
                    rankTags.add(tag);
                }
            }
        }
    }
}
