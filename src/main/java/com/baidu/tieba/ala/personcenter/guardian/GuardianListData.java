/*
 * Parses a JSON response's "data" array into GuardianItem objects and appends them to items, which
 * GuardianListAdapter.setData copies from.
 */
package com.baidu.tieba.ala.personcenter.guardian;

import com.baidu.tbadk.core.data.BaseData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuardianListData extends BaseData {
    private ArrayList<GuardianItem> items = new ArrayList<>();

    public GuardianListData() {
    }

    public ArrayList<GuardianItem> getItems() {
        return items;
    }

    public void parserJson(JSONObject obj) {
        JSONArray jsonArray = obj.optJSONArray("data");
        // A missing or empty array leaves items unchanged.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        // Items are appended and never cleared, so parsing twice accumulates both results.
        for (int i = 0; i < jsonArray.length(); i++) {
            GuardianItem item = new GuardianItem();
            item.parserJson(jsonArray.optJSONObject(i));
            items.add(item);
        }
    }
}
