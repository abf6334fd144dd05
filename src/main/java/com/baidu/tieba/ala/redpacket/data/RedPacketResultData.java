package com.baidu.tieba.ala.redpacket.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of snatching a red packet: what the user got, who sent the packet, how much of it
 * is taken, and who took it. Amounts are in cents.
 */
public class RedPacketResultData {
    public boolean hasMoney;
    public long money;
    public String portrait;
    public String userName;
    public int receivedNum;
    public int total_num;
    public long receivedMoney;
    public long totalMoney;
    public List<RedPacketItem> userList = new ArrayList<>();

    public void parserJson(JSONObject json) {
        money = json.optLong("money");
        hasMoney = money > 0;
        portrait = json.optString("portrait");
        userName = json.optString("user_name");
        receivedNum = json.optInt("received_num");
        total_num = json.optInt("total_num");
        receivedMoney = json.optLong("received_money");
        totalMoney = json.optLong("total_money");
        JSONArray users = json.optJSONArray("user_list");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i) != null) {
                RedPacketItem item = new RedPacketItem();
                item.parseJson(users.optJSONObject(i));
                userList.add(item);
            }
        }
    }
}
