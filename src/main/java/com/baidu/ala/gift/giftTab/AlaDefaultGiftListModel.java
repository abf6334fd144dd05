/*
 * Loads the default gift panel data (categories, gifts and number entries) for a scene. It shows
 * cached data first when that data is complete, then always asks the network. loadDataFromCache
 * reads the category-0 cache entry on a background thread and parses it with
 * AlaGiftListCollectionData. On the UI thread it either reports that data with isCacheData true or
 * skips it, and in both cases it then calls loadData. The registered listener turns each
 * command-1021017 response into a callback with isCacheData false, so one loadDataFromCache call
 * can produce two callbacks.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tbadk.util.BackgroundTask;
import com.baidu.tbadk.util.BackgroundTaskExecutor;
import com.baidu.tbadk.util.UiCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlaDefaultGiftListModel extends BdBaseModel {

    /**
     * isCacheData separates a cached snapshot from a fresh network result; cached calls always
     * pass error 0 and an empty message.
     */
    public interface ILoadNetDataCallback {
        public void callback(int errorCode, String errorMessage, boolean isCacheData, String sceneFrom,
                ArrayList<AlaCategoryInfoData> categoryList, ArrayList<AlaGiftItem> resultList,
                ArrayList<AlaGiftNumberInfo> numberList);
    }

    private ILoadNetDataCallback mCallback;

    public AlaDefaultGiftListModel(PageContext context) {
        super(context);
        registerListener(mHttpListener);
    }

    public void loadDataFromCache(final String sceneFrom) {
        BackgroundTaskExecutor.execute(new BackgroundTask<AlaGiftListCollectionData>() {

            @Override
            public AlaGiftListCollectionData doInBackground() {
                KeyValueCache cacheService = CacheManager
                    .getInstance().getCache("tb.ala.gift_list");
                if (cacheService != null) {
                    String jsonString = (String) cacheService
                        .get(AlaGiftListCacheConfig.createCacheKey(StringUtils.isNull(sceneFrom) ? "ala_tieba_android_consume" : sceneFrom, 0));
                    AlaGiftListCollectionData collectionData = null;
                    // A missing or empty entry, a missing cache service, or JSON that fails to
                    // parse all return null, which sends the UI step straight to the network.
                    if (jsonString != null && jsonString.length() != 0) {
                        collectionData = null;
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            collectionData = new AlaGiftListCollectionData();
                            collectionData.parseJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return collectionData;
                }
                return null;
            }
        }, new UiCallback<AlaGiftListCollectionData>() {
            @Override
            public void onReturnDataInUI(AlaGiftListCollectionData collectionData) {
                if (collectionData == null) {
                    loadData(sceneFrom);
                } else {
                    ArrayList<AlaCategoryInfoData> categoryList = collectionData.getCategoryList();
                    ArrayList<AlaGiftItem> resultList = collectionData.getGiftList();
                    ArrayList<AlaGiftNumberInfo> numberList = collectionData.getNumberList();
                    // Cached data is reported only when all three lists are non-empty; a partial
                    // snapshot is skipped, but the network request still follows.
                    if (!numberList.isEmpty() && !resultList.isEmpty()
                            && !categoryList.isEmpty() && mCallback != null) {
                        mCallback.callback(0, "", true, sceneFrom, categoryList, resultList, numberList);
                    }
                    // The network is asked even after a cache hit, so the view is refreshed with
                    // current data.
                    loadData(sceneFrom);
                }
            }

        });
    }

    public void loadData(String sceneFrom) {
        AlaDefaultGiftListRequestMessage requestMessage = new
            AlaDefaultGiftListRequestMessage(sceneFrom, true);
        // Tagged with the model's unique id, so cancelLoadData removes only this model's pending
        // 1021017 messages.
        requestMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(requestMessage);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        MessageManager.getInstance().removeMessage(1021017, getUniqueId());
        return false;
    }

    public void setLoadDataCallback(ILoadNetDataCallback callback) {
        mCallback = callback;
    }

    private HttpMessageListener mHttpListener = new HttpMessageListener(1021017) {

        @Override
        public void onMessage(HttpResponsedMessage httpResonsedMessage) {
            // Responses of another class are dropped, while error responses still reach the
            // callback with whatever lists were decoded, which may be null.
            if (httpResonsedMessage != null && httpResonsedMessage instanceof AlaDefaultGiftListHttpResponseMessage) {
                AlaDefaultGiftListHttpResponseMessage realMsg = (AlaDefaultGiftListHttpResponseMessage)
                        httpResonsedMessage;
                ArrayList<AlaCategoryInfoData> list = realMsg.getCategoryList();
                ArrayList<AlaGiftItem> resultList = realMsg.getGiftList();
                ArrayList<AlaGiftNumberInfo> numberList = realMsg.getGiftNumberList();
                String sceneFrom = null;
                if (realMsg.getOrginalMessage() instanceof AlaDefaultGiftListRequestMessage) {
                    AlaDefaultGiftListRequestMessage orgMesage = (AlaDefaultGiftListRequestMessage)
                            realMsg.getOrginalMessage();
                    sceneFrom = orgMesage.getSceneFrom();
                }
                if (mCallback != null) {
                    mCallback.callback(httpResonsedMessage.getError(),
                            httpResonsedMessage.getErrorString(), false, sceneFrom, list, resultList, numberList);
                }
            }
        }
    };
}
