/*
 * Decodes the paster gift list response into gift_list and keeps the last good "data" object as
 * JSON in shared preferences under PASTER_CACHE_DATA_LIST. A successful reply replaces that cache.
 * It also deletes the unzipped paster directories that the new list no longer names, or all of
 * them when the list is empty. An error reply, or one without a "data" object, fills gift_list
 * from the cached copy instead. The model listening on the same command reads gift_list after
 * decoding.
 */
package com.baidu.ala.gift.pasterGift;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.gift.AlaPasterGift;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaPasterGiftListHttpResponseMessage extends JsonHttpResponsedMessage {
    /**
     * Stays null when neither the reply nor the cache yields a list; otherwise it holds a list
     * from getGiftListFromJson, which may be empty.
     */
    public List<AlaPasterGift> gift_list;
    private static final String PASTER_CACHE_DATA_LIST = "paster_cache_data_list";

    public AlaPasterGiftListHttpResponseMessage() {
        super(1021126);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject data)
            throws Exception {
        super.decodeLogicInBackGround(cmd, data);
        if (data != null && this.getError() == 0) {
            JSONObject dataObject = data.optJSONObject("data");
            if (dataObject != null) {
                gift_list = getGiftListFromJson(dataObject);

                if (ListUtils.isEmpty(gift_list)) {
                    AlaPasterGiftDownloadHelper.clearAllPasterDir();
                    AlaSharedPrefHelper.getInstance().putString(PASTER_CACHE_DATA_LIST, "");
                } else {
                    // The old cache must be read before the new JSON is written two lines below;
                    // reading it afterward would compare the new list with itself and delete
                    // nothing.
                    String cacheData = AlaSharedPrefHelper.getInstance().getString(PASTER_CACHE_DATA_LIST, "");
                    dealWithCacheData(cacheData);
                    AlaSharedPrefHelper.getInstance().putString(PASTER_CACHE_DATA_LIST, dataObject.toString());
                }
            } else {
                String cacheData = AlaSharedPrefHelper.getInstance().getString(PASTER_CACHE_DATA_LIST, "");
                // Falls back to the cached reply; a cached string that is not valid JSON makes the
                // JSONObject constructor throw out of this method.
                if (!StringUtils.isNull(cacheData)) {
                    gift_list = getGiftListFromJson(new JSONObject(cacheData));
                }
            }
        } else {
            String cacheData = AlaSharedPrefHelper.getInstance().getString(PASTER_CACHE_DATA_LIST, "");
            // Same fallback as above, taken when the reply carries an error or no JSON at all.
            if (!StringUtils.isNull(cacheData)) {
                gift_list = getGiftListFromJson(new JSONObject(cacheData));
            }
        }
    }

    private void dealWithCacheData(String cacheData) throws Exception {
        if (!StringUtils.isNull(cacheData)) {
            JSONObject cacheDataObject = new JSONObject(cacheData);
            if (cacheDataObject != null) {
                ArrayList<AlaPasterGift> cacheDataList = getGiftListFromJson(cacheDataObject);
                if (!ListUtils.isEmpty(cacheDataList)) {

                    List<AlaPasterGift> needDeleteList = new ArrayList<AlaPasterGift>();
                    for (int i = 0; i < cacheDataList.size(); i++) {
                        AlaPasterGift data = cacheDataList.get(i);
                        // Only cached gifts with a zip MD5 can be matched, so any others are never
                        // deleted here.
                        if (data != null && data.giftZip != null && !StringUtils.isNull(data.giftZip.zipMD5)) {
                            boolean isExistInNewData = false;
                            for (int j = 0; j < gift_list.size(); j++) {
                                AlaPasterGift newData = gift_list.get(j);
                                // Matching is by zip MD5 alone. For example, if the cache holds
                                // MD5s a and b and the new list holds b and c, only a's directory
                                // is cleaned.
                                if (newData.giftZip != null && data.giftZip.zipMD5.equals(newData.giftZip.zipMD5)) {
                                    isExistInNewData = true;
                                    break;
                                }
                            }
                            if (!isExistInNewData) {
                                needDeleteList.add(data);
                            }
                        }
                    }

                    for (int k = 0; k < needDeleteList.size(); k++) {
                        AlaPasterGift data = needDeleteList.get(k);
                        // The directory is found by zip name, so a gift whose MD5 changed while
                        // its zip name stayed the same has that shared directory cleaned.
                        String pasterGiftPath = AlaPasterGiftDownloadHelper.getDirPath(data.giftZip.zipName);
                        if (!StringUtils.isNull(pasterGiftPath)) {
                            AlaPasterGiftDownloadHelper.cleanDir(new File(pasterGiftPath));
                        }
                    }
                }
            }
        }
    }

    private ArrayList<AlaPasterGift> getGiftListFromJson(JSONObject dataObject) throws Exception {
        if (dataObject == null) {
            return null;
        }
        // This local list shadows the field. A missing "gift_list" array gives an empty list, and
        // null comes only from null input.
        ArrayList<AlaPasterGift> gift_list = new ArrayList<AlaPasterGift>();
        JSONArray arrayGiftList = dataObject.optJSONArray("gift_list");
        if (arrayGiftList != null) {
            for (int i = 0; i < arrayGiftList.length(); i++) {
                AlaPasterGift giftInfoData = new AlaPasterGift();
                JSONObject objectInfo = arrayGiftList.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the result can be shorter than
                // the array.
                if (objectInfo != null) {
                    giftInfoData.parseJson(objectInfo);
                    gift_list.add(giftInfoData);
                }
            }
        }
        return gift_list;

    }
}
