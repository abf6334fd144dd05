/*
 * Decodes the global broadcast HTTP response, in the background, into a list of broadcast items
 * plus the message id reported at the top of the data object. The controller's listener on the
 * same command reads both getters once the response arrives, filtering items by id and advancing
 * its stored id.
 */
package com.baidu.tieba.ala.liveroom.broadcast;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaGlobalBroadcastResponseMessage extends JsonHttpResponsedMessage {

    private long lastMid;
    private List<AlaGlobalBroadcastData> broadcastDataList;

    public AlaGlobalBroadcastResponseMessage() {
        // Command id shared with the task registration, the request and the listener in the
        // controller; all four must match for the response to be routed here.
        super(1021147);
    }

    @Override
    public void decodeLogicInBackGround(int command, JSONObject jSONObject) throws Exception {
        super.decodeLogicInBackGround(command, jSONObject);
        if (jSONObject != null) {
            JSONObject dataObj = jSONObject.optJSONObject("data");
            if (dataObj != null) {
                // Falls back to 0 when "msg_id" is absent, because optLong's default is 0.
                lastMid = dataObj.optLong("msg_id");
                JSONArray broadArray = dataObj.optJSONArray("queue");
                // The list is created only for a non-empty queue, so it stays null otherwise and
                // callers must treat null as empty.
                if (broadArray != null && broadArray.length() > 0) {
                    broadcastDataList = new LinkedList<>();
                    for (int i = 0; i < broadArray.length(); i++) {
                        JSONObject itemObj = broadArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped; missing keys fall back to
                        // optString and optLong defaults instead of failing.
                        if (itemObj != null) {
                            AlaGlobalBroadcastData broadcastData = new AlaGlobalBroadcastData();
                            broadcastData.text = itemObj.optString("text");
                            broadcastData.msgId = itemObj.optLong("msg_id");
                            broadcastData.liveId = itemObj.optLong("jump_live_id");
                            broadcastDataList.add(broadcastData);
                        }
                    }
                }

            }
        }
    }

    public List<AlaGlobalBroadcastData> getBroadcastDataList() {
        return broadcastDataList;
    }

    public long getLastMid() {
        return lastMid;
    }
}
