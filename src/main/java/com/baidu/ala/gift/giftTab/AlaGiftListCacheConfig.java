/*
 * Builds the keys and the one-week lifetime (604,800,000 ms) used for cached gift-list JSON.
 */
package com.baidu.ala.gift.giftTab;

public class AlaGiftListCacheConfig {

    // 缓存数据的key
    public static final String CACHE_KEY_GIFT_LIST_JSON_ARRAY = "cache_key_gift_list_json_array";

    // 缓存过期时间(一周)
    public static long CACHE_KEY_GIFT_LIST_EXPIRED_TIME = 7 * 24 * 60 * 60 * 1000;

    /**
     * For scene "s" and category 0 the key is "cache_key_gift_list_json_array_s_0".
     */
    public static String createCacheKey(String sceneFrom, long categoryId) {
        return CACHE_KEY_GIFT_LIST_JSON_ARRAY + "_" + sceneFrom + "_" + categoryId;
    }
}
