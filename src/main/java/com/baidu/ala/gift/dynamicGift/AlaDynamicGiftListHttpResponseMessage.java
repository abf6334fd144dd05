/*
 * Fills a list of dynamic gifts from a JSON reply after the base class has decoded it. getGiftList
 * hands out that same list, not a copy, so callers see any later change to it.
 */
package com.baidu.ala.gift.dynamicGift;

import com.baidu.ala.gift.AlaDynamicGift;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dynamic gifts: data.gift_list, one AlaDynamicGift each.
 */
public class AlaDynamicGiftListHttpResponseMessage extends JsonHttpResponsedMessage {
    private final ArrayList<AlaDynamicGiftAndNativeData> mGiftList = new ArrayList<>();

    public AlaDynamicGiftListHttpResponseMessage() {
        super(AlaDynamicGiftListModel.CMD_GET_DYNAMIC_GIFT_LIST);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // A missing json, data or gift_list leaves the list empty instead of failing. The list is
        // filled whether or not the base decode flagged an error.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("gift_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // gift_list. Each kept entry is wrapped with only its dynamic-gift part set.
                if (list.optJSONObject(i) != null) {
                    AlaDynamicGiftAndNativeData gift = new AlaDynamicGiftAndNativeData();
                    gift.mAlaDynamicGift = new AlaDynamicGift();
                    gift.mAlaDynamicGift.parseJson(list.optJSONObject(i));
                    mGiftList.add(gift);
                }
            }
        }
    }

    public ArrayList<AlaDynamicGiftAndNativeData> getGiftList() {
        return mGiftList;
    }
}
