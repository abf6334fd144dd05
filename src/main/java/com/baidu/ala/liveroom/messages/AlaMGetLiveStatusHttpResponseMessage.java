/*
 * Decodes the reply to the closed-lives check. After the base decoding, it reads data.closed_ids
 * and appends each entry to closedIds as a long, which getClosedIds then returns.
 */
package com.baidu.ala.liveroom.messages;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1003221: the ids of the asked lives that have closed ("closed_ids").
 */
public class AlaMGetLiveStatusHttpResponseMessage extends JsonHttpResponsedMessage {
    /**
     * getClosedIds returns this same list, so a caller that changes it changes the message's list.
     */
    private final List<Long> closedIds = new ArrayList<>();

    public AlaMGetLiveStatusHttpResponseMessage() {
        super(1003221);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // A missing json, data object or closed_ids array leaves the list empty. An entry that is
        // not a number is added as 0 by optLong.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray ids = data == null ? null : data.optJSONArray("closed_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            closedIds.add(ids.optLong(i));
        }
    }

    public List<Long> getClosedIds() {
        return closedIds;
    }
}
