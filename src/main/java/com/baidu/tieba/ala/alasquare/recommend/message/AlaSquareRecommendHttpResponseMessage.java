/*
 * Decodes the JSON body of the square recommendation request into thread entries, activity
 * entries, an optional all-activities entry, the has_more flag and the page number.
 * decodeLogicInBackGround fills these public fields on a background thread, and
 * AlaSquareRecommendModel reads them in its listener. afterDispatchInBackGround then gets the raw
 * body bytes and, for a page-1 request, stores them in a SQLite cache that the model's
 * loadCachedData reads back.
 */
package com.baidu.tieba.ala.alasquare.recommend.message;

import com.baidu.adp.lib.cache.BdCacheService;
import com.baidu.adp.lib.cache.CacheStore;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.alasquare.data.ActivityAllData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaSquareRecommendHttpResponseMessage extends JsonHttpResponsedMessage {
    /**
     * Entries parsed from activity_list, each as a ThreadData; the list is reused and cleared on
     * every successful decode.
     */
    public List<ThreadData> mActiveList;
    /**
     * Stays null unless activity_all carries a non-empty cover_name, cover_pic and activity_url.
     */
    public ActivityAllData mAllActivityData;
    public List<ThreadData> mDataList;
    /**
     * True only when has_more is exactly 1; a missing key reads as 0 and so false.
     */
    public boolean mHasMore;
    public int mPn = 0;

    public AlaSquareRecommendHttpResponseMessage() {
        // The command id matches the task and listener registered in AlaSquareRecommendModel, so
        // responses to that request are decoded by this class.
        super(1021052);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        int error = getError();
        // Fields are filled only for a response without error; otherwise they keep what they held
        // before, possibly null.
        if (!hasError() && error == 0 && json != null) {
            if (this.mDataList == null) {
                this.mDataList = new ArrayList();
            } else {
                this.mDataList.clear();
            }
            if (this.mActiveList == null) {
                this.mActiveList = new ArrayList();
            } else {
                this.mActiveList.clear();
            }
            this.mHasMore = 1 == json.optInt("has_more");
            this.mPn = json.optInt("pn");
            JSONArray threadList = json.optJSONArray("thread_list");
            if (threadList != null && threadList.length() != 0) {
                for (int i2 = 0; i2 < threadList.length(); i2++) {
                    JSONObject threadJson = threadList.getJSONObject(i2);
                    if (threadJson != null) {
                        ThreadData threadData = new ThreadData();
                        threadData.parserJson(threadJson);
                        this.mDataList.add(threadData);
                    }
                }
            }
            JSONArray activityList = json.optJSONArray("activity_list");
            if (activityList != null && activityList.length() != 0) {
                for (int i3 = 0; i3 < activityList.length(); i3++) {
                    JSONObject activityJson = activityList.getJSONObject(i3);
                    if (activityJson != null) {
                        ThreadData threadData = new ThreadData();
                        threadData.parserJson(activityJson);
                        this.mActiveList.add(threadData);
                    }
                }
            }
            JSONObject activityAllJson = json.optJSONObject("activity_all");
            if (activityAllJson != null) {
                String coverName = activityAllJson.optString("cover_name");
                String coverPic = activityAllJson.optString("cover_pic");
                int coverPicHeight = activityAllJson.optInt("cover_pic_height");
                int coverPicWidth = activityAllJson.optInt("cover_pic_width");
                int index = activityAllJson.optInt("index");
                String activityUrl = activityAllJson.optString("activity_url");
                String descContent = activityAllJson.optString("desc_content");
                // optString returns an empty string for a missing key, so an entry lacking any of
                // these three is dropped; height, width, index and description may be absent.
                if (!StringUtils.isNull(coverName) && !StringUtils.isNull(coverPic) && !StringUtils.isNull(activityUrl)) {
                    this.mAllActivityData = new ActivityAllData();
                    this.mAllActivityData.coverName = coverName;
                    this.mAllActivityData.coverPic = coverPic;
                    this.mAllActivityData.coverPicHeight = coverPicHeight;
                    this.mAllActivityData.coverPicWidth = coverPicWidth;
                    this.mAllActivityData.index = index;
                    this.mAllActivityData.activity_url = activityUrl;
                    this.mAllActivityData.descContent = descContent;
                }
            }
        }
    }

    @Override
    public void afterDispatchInBackGround(int cmd, byte[] bytes) {
        super.afterDispatchInBackGround(cmd, bytes);
        // Only the first page is cached, and only for an AlaHttpMessage request, so later pages
        // never overwrite the stored start of the list that loadCachedData reads under the same
        // cache name and key.
        if (bytes != null && (getOrginalMessage() instanceof AlaHttpMessage) && ((AlaHttpMessage) getOrginalMessage()).mPn == 1) {
            CacheStore cacheStore = BdCacheService.getInstance().getCache("ala_square_space", BdCacheService.CacheStorage.SQLite_CACHE_All_IN_ONE_TABLE, BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 20);
            if (cacheStore != null) {
                // keep the first page for 7 days
                cacheStore.put("ala_square_live_key", bytes, 604800000L);
            }
        }
    }
}
