package com.baidu.tieba.ala.redpacket.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a red packet list: the packets sent (primary) or received (sub), whether more pages
 * follow, and the total amount in cents.
 */
public class RedPacketData {
    public boolean hasMore;
    public long totalMoney;
    public List<RedPacketItem> itemList;

    /** Primary lists come under "primary_list", sub lists under "sub_list". */
    public void parseJson(JSONObject json, boolean isPrimary) {
        if (json == null) {
            return;
        }
        hasMore = json.optInt("has_more") == 1;
        totalMoney = json.optLong("total_money");
        itemList = new ArrayList<>();
        JSONArray list = json.optJSONArray(isPrimary ? "primary_list" : "sub_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                RedPacketItem item = new RedPacketItem();
                item.parseJson(list.optJSONObject(i));
                itemList.add(item);
            }
        }
    }
}
