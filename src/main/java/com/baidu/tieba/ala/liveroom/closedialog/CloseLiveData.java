/*
 * Turns the JSON reply for the close dialog into public fields that the helper and the dialog
 * read. Absent keys leave defaults: optString gives an empty string and optLong and optInt give 0,
 * so flags read false and a missing forum has id 0.
 */
package com.baidu.tieba.ala.liveroom.closedialog;

import com.baidu.ala.data.AlaCloseDialogItemConfig;
import com.baidu.tbadk.core.data.ThreadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the close dialog of a room shows (ALA_CLOSE_LIVE_ROOM_DIALOG_CONTENT): the forum of the live
 * (name, id, portrait, text, followers, whether the user likes it), a text about the host, the
 * recommended lives with their title, and the texts and tags of the two buttons.
 */
public class CloseLiveData {
    public String forum_name;
    public long forum_id;
    public String forumPortrait;
    public String forumInfo;
    public long forumFollowCount;
    public boolean isLikeForum;
    public String userInfo;
    public String recomTitle;
    /**
     * Starts empty, so a reply without recom_live_list yields an empty list, never null; a second
     * parseJson appends to it.
     */
    public ArrayList<RecomLiveItem> recomLiveList = new ArrayList<>();
    public AlaCloseDialogItemConfig buttonConfig = new AlaCloseDialogItemConfig();
    public Object leftButtonTag;
    public Object rightButtonTag;

    public void parseJson(JSONObject json) {
        // A null reply leaves every field at its default.
        if (json == null) {
            return;
        }
        JSONObject forum = json.optJSONObject("forum_info");
        if (forum != null) {
            forum_name = forum.optString("forum_name");
            forum_id = forum.optLong("forum_id");
            forumPortrait = forum.optString("avatar");
            forumInfo = forum.optString("slogan");
            forumFollowCount = forum.optLong("member_count");
            // Only exactly 1 counts as liked; 0, an absent key or any other value is false.
            isLikeForum = forum.optInt("is_like") == 1;
        }
        userInfo = json.optString("user_info_text");
        recomTitle = json.optString("recom_title");
        JSONArray lives = json.optJSONArray("recom_live_list");
        if (lives != null) {
            for (int i = 0; i < lives.length(); i++) {
                JSONObject live = lives.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (live != null) {
                    RecomLiveItem item = new RecomLiveItem();
                    item.threadData = new ThreadInfo();
                    item.threadData.parserJson(live.optJSONObject("thread_info"));
                    item.isFollow = live.optInt("is_follow") == 1;
                    recomLiveList.add(item);
                }
            }
        }
        JSONObject config = json.optJSONObject("dialog_config");
        if (config != null) {
            // Without dialog_config, the button config keeps the values it was constructed with.
            buttonConfig.parseJson(config);
        }
        // The tags are the button links, copied even when dialog_config was absent.
        leftButtonTag = buttonConfig.leftButtonLink;
        rightButtonTag = buttonConfig.rightButtonLink;
    }
}
