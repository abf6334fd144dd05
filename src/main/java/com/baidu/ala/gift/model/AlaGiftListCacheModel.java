/*
 * Reads the last cached gift list off the UI thread and hands it to the listener with fromCache
 * set to true. doInBackground parses the JSON string that AlaGiftListHttpResponseMessage stored
 * into AlaGiftItem objects, and onPostExecute then delivers the result. Each task captures the
 * listener when requestCacheData runs, so setOnDataResponseListener must be called first.
 */
package com.baidu.ala.gift.model;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AlaGiftListCacheModel {
    protected OnGiftListDataResponseListener mOnDataResponseListener;

    public static class GetCacheTask extends BdAsyncTask<Object, Object, List<AlaGiftItem>> {
        protected OnGiftListDataResponseListener mOnDataResponseListener;

        public GetCacheTask(OnGiftListDataResponseListener onDataResponseListener) {
            this.mOnDataResponseListener = onDataResponseListener;
            setSelfExecute(true);
            setPriority(3);
        }
        protected List<AlaGiftItem> doInBackground(Object... params) {
            KeyValueCache<String> cacheData = CacheManager.getInstance().getCache("tb.ala.gift_list");
            List<AlaGiftItem> arrayList = null;
            // If there is no cache or no stored string, the task returns null, not an empty list.
            if (!(cacheData == null || cacheData.get("gift_list_jsonarray_str") == null)) {
                String jsonStr = (String) cacheData.get("gift_list_jsonarray_str");
                try {
                    // A malformed string makes this constructor throw before the list is created,
                    // so the result stays null.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    arrayList = new ArrayList();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        AlaGiftItem giftItem = new AlaGiftItem();
                        // optJSONObject yields null for an entry that is not an object, and that
                        // null is passed on to parseJson.
                        giftItem.parseJson(jsonArray.optJSONObject(i));
                        arrayList.add(giftItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return arrayList;
        }

        protected void onPostExecute(List<AlaGiftItem> giftItems) {
            if (this.mOnDataResponseListener != null) {
                // Called even when the result is null, so a listener must handle a null list.
                this.mOnDataResponseListener.onSuccess(giftItems, true);
            }
        }
    }

    public void requestCacheData() {
        // Each call starts a new task with the listener as it stands at that moment.
        new GetCacheTask(this.mOnDataResponseListener).execute();
    }

    public void setOnDataResponseListener(OnGiftListDataResponseListener onDataResponseListener) {
        this.mOnDataResponseListener = onDataResponseListener;
    }
}
