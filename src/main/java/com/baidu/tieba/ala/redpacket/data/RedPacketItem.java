package com.baidu.tieba.ala.redpacket.data;

import org.json.JSONObject;

/**
 * One red packet row: the other party (the sender of a packet received, or the user who
 * snatched it), the amount in cents and when.
 */
public class RedPacketItem {
    public String userName;
    public String portrait;
    public long money;
    /** Seconds since 1970. */
    public long time;

    public void parseJson(JSONObject json) {
        if (json != null) {
            userName = json.optString("user_name");
            portrait = json.optString("portrait");
            money = json.optLong("money");
            time = json.optLong("time");
        }
    }
}
