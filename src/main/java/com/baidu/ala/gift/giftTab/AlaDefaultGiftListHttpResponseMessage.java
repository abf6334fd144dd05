/*
 * Decodes the command-1021017 response into three lists: gift items, categories and number
 * entries. It then caches the whole JSON under category 0 for the request's scene, so
 * AlaDefaultGiftListModel can show it before the next network reply. The scene comes from the
 * original AlaDefaultGiftListRequestMessage and is set on every gift item.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaDefaultGiftListHttpResponseMessage extends JsonHttpResponsedMessage {

    private ArrayList<AlaGiftItem> giftList;
    private ArrayList<AlaCategoryInfoData> categoryList;
    private ArrayList<AlaGiftNumberInfo> numberList;

    public AlaDefaultGiftListHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        // For other commands or a null body the lists stay null, so callers then see null rather
        // than empty lists.
        if (json != null && cmd == 1021017) {
            super.decodeLogicInBackGround(cmd, json);

            // The lists are created before parsing, so after a matching decode each getter returns
            // a list, which is empty when its array is missing.
            giftList = new ArrayList<AlaGiftItem>();
            categoryList = new ArrayList<AlaCategoryInfoData>();
            numberList = new ArrayList<AlaGiftNumberInfo>();
            // Stays null when the original request is another type, and the cache key then
            // contains "null".
            String sceneFrom = null;
            if (getOrginalMessage() instanceof AlaDefaultGiftListRequestMessage) {
                AlaDefaultGiftListRequestMessage orgMesage = (AlaDefaultGiftListRequestMessage) getOrginalMessage();
                sceneFrom = orgMesage.getSceneFrom();
            }
            AlaGiftItem item;
            JSONArray giftArray = json.optJSONArray("gift_list");
            if (giftArray != null) {
                for (int i = 0; i < giftArray.length(); i++) {
                    // Entries that are not JSON objects are skipped instead of failing the decode;
                    // the category and number loops below follow the same rule.
                    JSONObject obj = giftArray.optJSONObject(i);
                    if (obj != null) {
                        item = new AlaGiftItem();
                        item.parseJson(obj);
                        item.setSceneFrom(sceneFrom);
                        giftList.add(item);
                    }
                }
            }
            AlaCategoryInfoData category;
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
            // When a gift list is present, the full JSON is cached under category 0, e.g.
            // "cache_key_gift_list_json_array_ala_tieba_android_consume_0" for the default scene.
            if (giftArray != null) {
                // A present but empty gift_list array still causes the save, while a missing one
                // skips it, whatever the other two arrays hold.
                saveGiftListToCache(sceneFrom, json.toString());
            }
        }
    }

    /**
     * Writes to the "tb.ala.gift_list" cache with a one-week expiry; a null string or a missing
     * cache service writes nothing.
     */
    public void saveGiftListToCache(String sceneFrom, String jsonString) {
        if (jsonString != null) {
            KeyValueCache cacheService = CacheManager.getInstance().getCache("tb.ala.gift_list");
            if (cacheService != null) {
                cacheService.set(AlaGiftListCacheConfig.createCacheKey(sceneFrom, 0), jsonString,
                    AlaGiftListCacheConfig.CACHE_KEY_GIFT_LIST_EXPIRED_TIME);
            }
        }
    }

    public ArrayList<AlaCategoryInfoData> getCategoryList() {
        return categoryList;
    }

    public ArrayList<AlaGiftItem> getGiftList() {
        return giftList;
    }

    public ArrayList<AlaGiftNumberInfo> getGiftNumberList() {
        return numberList;
    }
}
