/*
 * Holds one gift category parsed from JSON: its id, its name and the ids of the gifts it contains.
 */
package com.baidu.ala.gift.giftTab;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaCategoryInfoData {

    private int categoryId;
    private String categoryName;
    private ArrayList<Integer> giftIds;

    public void parser(JSONObject jsonObject) {
        if (jsonObject != null) {
            categoryId = jsonObject.optInt("category_id");
            categoryName = jsonObject.optString("category_name");

            JSONArray array = jsonObject.optJSONArray("gift_ids");
            // A null object leaves every field unset, so getGiftIds returns null; a missing
            // "gift_ids" yields an empty list, and non-numeric entries become 0.
            giftIds = new ArrayList<Integer>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    giftIds.add(array.optInt(i));
                }
            }
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ArrayList<Integer> getGiftIds() {
        return giftIds;
    }
}
