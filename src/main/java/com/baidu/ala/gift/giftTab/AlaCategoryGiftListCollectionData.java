/*
 * Parses the gift_list array of a category gift response into AlaGiftItem objects, each tagged
 * with the given sceneFrom.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaCategoryGiftListCollectionData {

    private ArrayList<AlaGiftItem> giftList;

    public ArrayList<AlaGiftItem> getGiftList() {
        return giftList;
    }

    /**
     * giftList stays null when jsonObject is null or has no gift_list, so getGiftList() can return
     * null; every index yields one item, so the list size equals the array length.
     */
    public void parseJson(String sceneFrom, JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("gift_list");
            if (jsonArray != null) {
                giftList = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    AlaGiftItem giftItem = new AlaGiftItem();
                    giftItem.parseJson(item);
                    giftItem.setSceneFrom(sceneFrom);
                    giftList.add(giftItem);
                }
            }
        }
    }

}
