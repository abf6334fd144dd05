/*
 * Decodes the command-1021018 response for one category into gift items and caches the raw JSON
 * for one week. The cache key is built from the request's scene and category id. Both values are
 * copied from the original request, so the getters reflect that request rather than anything in
 * the body.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaCategoryGiftListHttpResponseMessage extends JsonHttpResponsedMessage {
    private ArrayList<AlaGiftItem> giftList;
    private int categoryId;

    public AlaCategoryGiftListHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        // Other commands and null bodies are ignored, leaving giftList null and categoryId 0.
        if (json != null && cmd == 1021018) {
            super.decodeLogicInBackGround(cmd, json);
            JSONArray jsonArray = json.optJSONArray("gift_list");
            // Without a "gift_list" array nothing is parsed or cached, and giftList stays null.
            if (jsonArray == null) {
                return;
            }

            String sceneFrom = null;
            // The scene and the category come from the original request; if that request is another
            // type the scene stays null and the cache key contains "null".
            if (getOrginalMessage() instanceof AlaCategoryGiftListHttpRequestMessage) {
                AlaCategoryGiftListHttpRequestMessage orgMesage = (AlaCategoryGiftListHttpRequestMessage) getOrginalMessage();
                sceneFrom = orgMesage.getSceneFrom();
                categoryId = orgMesage.getCategoryId();
            }

            giftList = new ArrayList<AlaGiftItem>();
            AlaGiftItem item;
            // Each element must be a JSON object: getJSONObject throws for any other entry, which
            // aborts the decode before the cache write.
            for (int i = 0; i < jsonArray.length(); i++) {
                item = new AlaGiftItem();
                item.parseJson(jsonArray.getJSONObject(i));
                item.setSceneFrom(sceneFrom);
                giftList.add(item);
            }

            // For scene "ala_tieba_android_consume" and category 5 the key is
            // "cache_key_gift_list_json_array_ala_tieba_android_consume_5".
            saveGiftListToCache(sceneFrom, categoryId, json.toString());
        }
    }

    public void saveGiftListToCache(String sceneFrom, int categoryId, String jsonString) {
        if (jsonString != null) {
            KeyValueCache cacheService = CacheManager.getInstance()
                .getCache("tb.ala.gift_list");
            if (cacheService != null) {
                cacheService.set(AlaGiftListCacheConfig.createCacheKey(sceneFrom, categoryId), jsonString,
                    AlaGiftListCacheConfig.CACHE_KEY_GIFT_LIST_EXPIRED_TIME);
            }
        }
    }

    public ArrayList<AlaGiftItem> getGiftList() {
        return giftList;
    }

    public int getCategoryId() {
        return categoryId;
    }

}
