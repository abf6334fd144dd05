package com.baidu.ala.gift;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift scenes whose lists the manager keeps, from the synced JSON array of scene names.
 */
public class AlaGiftSceneList {
    private final List<String> mSceneList = new ArrayList<>();

    /** An empty list for null or broken text. */
    public static AlaGiftSceneList generateByJsonStr(String json) {
        AlaGiftSceneList list = new AlaGiftSceneList();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (!array.optString(i).isEmpty()) {
                        list.mSceneList.add(array.optString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public List<String> getSceneList() {
        return mSceneList;
    }
}
