package com.baidu.ala.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A fans family as the family pages and the person card show it, or one member's place in it:
 * the family's name, notice, icon and counts, and the member's number, days, intimacy, rank and
 * marks.
 */
public class FansFamilyInfo {
    public String nick_name;
    public String portrait;
    public String display_info;
    public String icon_url;
    public long total_intimacy;
    public int family_rank;
    public int join_count;
    public int today_join_count;
    /** Portraits of the top members, first place first. */
    public List<String> top_list;
    public long join_id;
    public int join_day;
    public long intimacy;
    public int rank;
    /** 1 when the member has joined the family. */
    public int join_status;
    public List<MarkInfo> mark_info;
    private List<String> privilegeList;

    public static class MarkInfo {
        public String mark_pic;
    }

    /**
     * Missing keys leave numbers at 0 and texts empty; absent lists stay null. Marks without a
     * picture are dropped.
     */
    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        nick_name = json.optString("nick_name");
        portrait = json.optString("portrait");
        display_info = json.optString("display_info");
        icon_url = json.optString("icon_url");
        total_intimacy = json.optLong("total_intimacy");
        family_rank = json.optInt("family_rank");
        join_count = json.optInt("join_count");
        today_join_count = json.optInt("today_join_count");
        top_list = strings(json.optJSONArray("top_list"));
        join_id = json.optLong("join_id");
        join_day = json.optInt("join_day");
        intimacy = json.optLong("intimacy");
        rank = json.optInt("rank");
        join_status = json.optInt("join_status");
        privilegeList = strings(json.optJSONArray("privilege"));
        JSONArray marks = json.optJSONArray("mark_info");
        if (marks != null) {
            mark_info = new ArrayList<>();
            for (int i = 0; i < marks.length(); i++) {
                JSONObject mark = marks.optJSONObject(i);
                if (mark != null && mark.optString("mark_pic").length() > 0) {
                    MarkInfo info = new MarkInfo();
                    info.mark_pic = mark.optString("mark_pic");
                    mark_info.add(info);
                }
            }
        }
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isJoinedFamily() {
        return join_status == 1;
    }

    /** Numbers ("1" to "6") of the privileges the member has; null or empty means all of them. */
    public List<String> getPrivilegeList() {
        return privilegeList;
    }
}
