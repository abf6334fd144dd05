/*
 * Decodes the marks reply in the background into the groups list, one AchievementGroup per entry
 * of data.group_list in order, each built by OrmObject from that JSON object.
 */
package com.baidu.tieba.ala.personcenter.privilege.achievementmark;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.data.AchievementGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021812 (ALA_GET_PRIVILEGE_MARK_LIST): the groups of the viewer's achievement marks.
 */
public class AchievementMarkHttpResponseMessage extends JsonHttpResponsedMessage {
    public final List<AchievementGroup> groups = new ArrayList<>();

    public AchievementMarkHttpResponseMessage() {
        super(1021812);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // The groups are parsed whatever the error code says; a missing data or group_list leaves
        // the list empty, and the activity checks the error before using the groups.
        JSONObject data = json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("group_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            groups.add(OrmObject.objectWithJson(list.optJSONObject(i), AchievementGroup.class));
        }
    }
}
