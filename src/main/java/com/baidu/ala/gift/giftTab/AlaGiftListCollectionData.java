/*
 * Rebuilds the default gift list data from a cached JSON object, reading the same "gift_list",
 * "list" and "num_info" arrays as the command-1021017 response decoder. The getters return null
 * until parseJson has run.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaGiftListCollectionData {

    private ArrayList<AlaCategoryInfoData> categoryList;
    private ArrayList<AlaGiftItem> giftList;
    private ArrayList<AlaGiftNumberInfo> numberList;

    public ArrayList<AlaCategoryInfoData> getCategoryList() {
        return categoryList;
    }

    public ArrayList<AlaGiftItem> getGiftList() {
        return giftList;
    }

    public ArrayList<AlaGiftNumberInfo> getNumberList() {
        return numberList;
    }

    /**
     * The json argument must be non-null. Each call replaces all three lists with fresh ones, so a
     * missing array leaves its list empty, not null.
     */
    public void parseJson(JSONObject json) {
        giftList = new ArrayList<AlaGiftItem>();
        categoryList = new ArrayList<AlaCategoryInfoData>();
        numberList = new ArrayList<AlaGiftNumberInfo>();
        JSONArray jsonArray = json.optJSONArray("gift_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Non-object entries are skipped in all three loops.
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    AlaGiftItem item = new AlaGiftItem();
                    item.parseJson(obj);
                    // Unlike the network decoder, this class sets no scene on the items it parses.
                    giftList.add(item);
                }
            }
        }
        AlaCategoryInfoData category;
        // Categories and number entries are parsed by their own classes, which default missing
        // fields to 0 or an empty string.
        JSONArray cateArray = json.optJSONArray("list");
        if (cateArray != null) {
            for (int i = 0; i < cateArray.length(); i++) {
                JSONObject obj = cateArray.optJSONObject(i);
                if (obj != null) {
                    category = new AlaCategoryInfoData();
                    category.parser(obj);
                    categoryList.add(category);
                }
            }
        }

        AlaGiftNumberInfo number;
        JSONArray numArray = json.optJSONArray("num_info");
        if (numArray != null) {
            for (int j = 0; j < numArray.length(); j++) {
                JSONObject obj = numArray.optJSONObject(j);
                if (obj != null) {
                    number = new AlaGiftNumberInfo();
                    number.parser(obj);
                    numberList.add(number);
                }
            }
        }
    }
}
