/*
 * Decodes the broadcast-gift reply in the background into id and text pairs, which the toast
 * controller reads once the message arrives. Entries that are not objects are dropped, as are
 * entries whose content is empty or absent, so every kept gift has text to show.
 */
package com.baidu.ala.gift;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The broadcast gifts since a message id: data.list, each {"msg_id":..., "content":...}, oldest first.
 */
public class AlaBroadcastGiftHttpResponseMessage extends JsonHttpResponsedMessage {
    public static class BroadcastGift {
        public long msgId;
        public String content;
    }

    private final ArrayList<BroadcastGift> mGiftList = new ArrayList<>();

    public AlaBroadcastGiftHttpResponseMessage() {
        super(AlaBroadcastGiftToastController.CMD_GET_BROADCAST_GIFT);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // Each level is checked for null, so a missing json, data or list leaves the gift list
        // empty instead of throwing.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && !item.optString("content").isEmpty()) {
                    BroadcastGift gift = new BroadcastGift();
                    // A missing msg_id reads as 0, which the controller never treats as new,
                    // because it queues only ids above the stored one and the stored one starts at
                    // 0.
                    gift.msgId = item.optLong("msg_id");
                    gift.content = item.optString("content");
                    mGiftList.add(gift);
                }
            }
        }
    }

    public ArrayList<BroadcastGift> getGiftList() {
        return mGiftList;
    }
}
