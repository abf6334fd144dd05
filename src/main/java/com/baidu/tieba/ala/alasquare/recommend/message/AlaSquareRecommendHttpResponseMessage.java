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

/**
 * Decodes one page of the video square recommend feed for command 1021052: threads, activity
 * threads, an optional "all activities" card and the paging flags.
 */
public class AlaSquareRecommendHttpResponseMessage extends JsonHttpResponsedMessage {
    public List<ThreadData> mActiveList;
    public ActivityAllData mAllActivityData;
    public List<ThreadData> mDataList;
    public boolean mHasMore;
    public int mPn = 0;

    public AlaSquareRecommendHttpResponseMessage() {
        super(1021052);
    }

    @Override
    public void decodeLogicInBackGround(int i, JSONObject jSONObject) throws Exception {
        super.decodeLogicInBackGround(i, jSONObject);
        int error = getError();
        // Nothing is touched on an error, so the lists keep whatever they held before and may
        // still be null. On success they are emptied in place rather than replaced, so this
        // message never mixes items from two decodes.
        if (!hasError() && error == 0 && jSONObject != null) {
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
            // has_more is a 0/1 flag. A missing key or any value other than 1 means no further
            // pages.
            this.mHasMore = 1 == jSONObject.optInt("has_more");
            // This is the page number the server answered with, 0 when absent. The model treats 1
            // as a refresh and resets its list.
            this.mPn = jSONObject.optInt("pn");
            JSONArray optJSONArray = jSONObject.optJSONArray("thread_list");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i2);
                    if (jSONObject2 != null) {
                        ThreadData threadData = new ThreadData();
                        threadData.parserJson(jSONObject2);
                        this.mDataList.add(threadData);
                    }
                }
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("activity_list");
            if (optJSONArray2 != null && optJSONArray2.length() != 0) {
                for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                    JSONObject jSONObject3 = optJSONArray2.getJSONObject(i3);
                    if (jSONObject3 != null) {
                        ThreadData threadData2 = new ThreadData();
                        threadData2.parserJson(jSONObject3);
                        this.mActiveList.add(threadData2);
                    }
                }
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("activity_all");
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("cover_name");
                String optString2 = optJSONObject.optString("cover_pic");
                int optInt = optJSONObject.optInt("cover_pic_height");
                int optInt2 = optJSONObject.optInt("cover_pic_width");
                int optInt3 = optJSONObject.optInt("index");
                String optString3 = optJSONObject.optString("activity_url");
                String optString4 = optJSONObject.optString("desc_content");
                // The card is built only when the name, picture and URL all pass
                // StringUtils.isNull. Height, width, index and description may be absent and then
                // default to 0 or "". When the card is not built, mAllActivityData keeps its
                // earlier value.
                if (!StringUtils.isNull(optString) && !StringUtils.isNull(optString2) && !StringUtils.isNull(optString3)) {
                    this.mAllActivityData = new ActivityAllData();
                    this.mAllActivityData.coverName = optString;
                    this.mAllActivityData.coverPic = optString2;
                    this.mAllActivityData.coverPicHeight = optInt;
                    this.mAllActivityData.coverPicWidth = optInt2;
                    this.mAllActivityData.index = optInt3;
                    this.mAllActivityData.activity_url = optString3;
                    this.mAllActivityData.descContent = optString4;
                }
            }
        }
    }

    @Override
    public void afterDispatchInBackGround(int i, byte[] bArr) {
        super.afterDispatchInBackGround(i, bArr);
        // Only page 1 is written, so the cache always holds the first screen that loadCachedData
        // rebuilds. The store name, storage, eviction policy and size must match the model's
        // dataCache, or the two would not share the key.
        if (bArr != null && (getOrginalMessage() instanceof AlaHttpMessage) && ((AlaHttpMessage) getOrginalMessage()).mPn == 1) {
            CacheStore cacheStore = BdCacheService.getInstance().getCache("ala_square_space", BdCacheService.CacheStorage.SQLite_CACHE_All_IN_ONE_TABLE, BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 20);
            if (cacheStore != null) {
                // keep the first page for 7 days
                cacheStore.put("ala_square_live_key", bArr, 604800000L);
            }
        }
    }
}
