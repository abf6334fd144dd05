/*
 * Parses the default gift panel response into three lists: gifts from gift_list, categories from
 * list, and quantity options from num_info. Each parseJson call replaces all three lists with new
 * ones, so after any call the getters return lists (possibly empty), while before the first call
 * they return null. Array entries that are not JSON objects are skipped, so a list can be shorter
 * than its array. Gift items are tagged with sceneFrom; categories and quantities are not.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaDefaultGiftListCollectionData {

    private ArrayList<AlaGiftItem> giftList;
    private ArrayList<AlaCategoryInfoData> categoryList;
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
     * jsonObject must not be null: there is no null check before optJSONArray is called on it.
     */
    public void parseJson(String sceneFrom, JSONObject jsonObject) {
        // Replacing the lists up front discards results of an earlier parse even when the new
        // response lacks some arrays.
        giftList = new ArrayList<>();
        categoryList = new ArrayList<>();
        numberList = new ArrayList<>();
        //礼物
        JSONArray jsonArray = jsonObject.optJSONArray("gift_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                // optJSONObject returns null for entries that are not objects, and those are
                // dropped.
                if (item != null) {
                    AlaGiftItem giftItem = new AlaGiftItem();
                    giftItem.parseJson(item);
                    giftItem.setSceneFrom(sceneFrom);
                    giftList.add(giftItem);
                }
            }
        }

        //分类
        JSONArray categoryJsonArray = jsonObject.optJSONArray("list");
        if (categoryJsonArray != null) {
            for (int i = 0; i < categoryJsonArray.length(); i++) {
                JSONObject item = categoryJsonArray.optJSONObject(i);
                if (item != null) {
                    AlaCategoryInfoData categoryInfoData = new AlaCategoryInfoData();
                    categoryInfoData.parser(item);
                    categoryList.add(categoryInfoData);
                }
            }
        }

        //数量信息
        JSONArray numberJsonArray = jsonObject.optJSONArray("num_info");
        if (numberJsonArray != null) {
            for (int i = 0; i < numberJsonArray.length(); i++) {
                JSONObject item = numberJsonArray.optJSONObject(i);
                if (item != null) {
                    AlaGiftNumberInfo numberInfo = new AlaGiftNumberInfo();
                    numberInfo.parser(item);
                    numberList.add(numberInfo);
                }
            }
        }
    }

}
