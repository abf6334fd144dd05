/*
 * Decodes the gift-list reply into AlaGiftItem objects in the background and, when the reply has
 * no error, stores the raw list JSON in a key-value cache. AlaGiftListCacheModel reads that same
 * cache key back. afterDispatchInBackGround writes the cache only if decoding set mListJson.
 */
package com.baidu.ala.gift.message;

import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaGiftListHttpResponseMessage extends JsonHttpResponsedMessage {
    private List<AlaGiftItem> mGiftItems;
    private JSONArray mListJson;

    public AlaGiftListHttpResponseMessage() {
        super(1003218);
    }

    public List<AlaGiftItem> getGiftItems() {
        return this.mGiftItems;
    }

    public void decodeLogicInBackGround(int cmd, JSONObject data) throws Exception {
        // Any other command id or null data leaves both fields null, so getGiftItems then returns
        // null.
        if (data != null && cmd == 1003218) {
            super.decodeLogicInBackGround(cmd, data);
            this.mListJson = data.optJSONArray("gift_list");
            // A missing gift_list keeps mGiftItems null rather than making it an empty list.
            if (this.mListJson != null) {
                this.mGiftItems = new ArrayList();
                // getJSONObject throws on an entry that is not an object, which stops the
                // decoding.
                for (int i = 0; i < this.mListJson.length(); i++) {
                    AlaGiftItem giftItem = new AlaGiftItem();
                    giftItem.parseJson(this.mListJson.getJSONObject(i));
                    this.mGiftItems.add(giftItem);
                }
            }
        }
    }

    public void afterDispatchInBackGround(int cmdId, byte[] rawData) {
        super.afterDispatchInBackGround(cmdId, rawData);
        // The unparsed array string is stored, so the cache model parses it with the same
        // AlaGiftItem.parseJson.
        if (!hasError() && this.mListJson != null) {
            KeyValueCache<String> cacheData = CacheManager.getInstance().getCache("tb.ala.gift_list");
            if (cacheData != null) {
                cacheData.set("gift_list_jsonarray_str", this.mListJson.toString());
            }
        }
    }
}
