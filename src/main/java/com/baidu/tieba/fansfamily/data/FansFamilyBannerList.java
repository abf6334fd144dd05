/*
 * Turns a JSON array of banner objects into the CoverFlowData list that a cover flow shows,
 * keeping only banners that have a cover image.
 */
package com.baidu.tieba.fansfamily.data;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.flow.data.CoverFlowData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansFamilyBannerList {
    private ArrayList<CoverFlowData> items;

    /**
     * A null array keeps the previous items. Otherwise the list is cleared and rebuilt, skipping
     * non-object entries and banners whose cover_url is null or empty.
     */
    public void parseJsonArray(JSONArray jSONArray) {
        if (jSONArray != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    FansFamilyBanner fansFamilyBanner = new FansFamilyBanner();
                    fansFamilyBanner.parserJson(optJSONObject);
                    if (!StringUtils.isNull(fansFamilyBanner.getPicUrl())) {
                        this.items.add(fansFamilyBanner);
                    }
                }
            }
        }
    }

    /**
     * Null until parseJsonArray has received a non-null array.
     */
    public ArrayList<CoverFlowData> getItems() {
        return this.items;
    }
}
