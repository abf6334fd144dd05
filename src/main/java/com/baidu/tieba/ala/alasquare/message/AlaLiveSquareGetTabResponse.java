/*
 * Decodes the square's tab reply into one AlaSquareTabData: the search and show-count numbers plus
 * a list of tabs, each with its id, name, icon fields and sort types. Decoding runs in the
 * background after the base class has parsed the error fields. isSuccess tells callers whether the
 * data was built.
 */
package com.baidu.tieba.ala.alasquare.message;

import com.baidu.ala.data.AlaSquareTabData;
import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of 1021080: the square's tabs, how many the strip shows and whether the entry of all games
 * offers a search.
 */
public class AlaLiveSquareGetTabResponse extends JsonHttpResponsedMessage {
    private AlaSquareTabData tabData;

    public AlaLiveSquareGetTabResponse() {
        super(1021080);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // On a null body or an error reply, tabData stays null, and isSuccess reports that as a
        // failure.
        if (json == null || hasError()) {
            return;
        }
        tabData = new AlaSquareTabData();
        tabData.hasSearch = json.optInt("has_search");
        tabData.showNum = json.optInt("show_num");
        tabData.tabInfoList = new ArrayList<>();
        JSONArray tabs = json.optJSONArray("tab_list");
        // A missing tab_list yields an empty list rather than null, and entries that are not
        // objects are skipped.
        for (int i = 0; tabs != null && i < tabs.length(); i++) {
            JSONObject item = tabs.optJSONObject(i);
            if (item != null) {
                AlaSquareTabInfo tab = new AlaSquareTabInfo();
                tab.id = item.optInt("id");
                tab.name = item.optString("name");
                // These two fields fall back to null when absent, while the other fields take the
                // defaults of optString and optInt.
                tab.bitmapWHRatio = item.optString("bitmap_wh_ratio", null);
                tab.iconType = item.optInt("icon_type");
                tab.iconUrl = item.optString("icon_url", null);
                tab.sortTypeList = new ArrayList<>();
                JSONArray sorts = item.optJSONArray("sort_type_list");
                for (int j = 0; sorts != null && j < sorts.length(); j++) {
                    // Sort types are kept as strings in reply order.
                    tab.sortTypeList.add(sorts.optString(j));
                }
                tabData.tabInfoList.add(tab);
            }
        }
    }

    public boolean isSuccess() {
        return !hasError() && tabData != null;
    }

    public AlaSquareTabData getTabData() {
        return tabData;
    }
}
