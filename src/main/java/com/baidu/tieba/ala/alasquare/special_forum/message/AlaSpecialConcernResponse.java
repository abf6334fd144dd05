/*
 * Decodes the followed-anchor reply for a special forum into three public lists and a more flag.
 * Forum entries become SpecialForumItemData. Each follow entry becomes a ThreadData parsed from
 * that same object, and its follow state is added at the same time, so followList and followStates
 * stay index-aligned.
 */
package com.baidu.tieba.ala.alasquare.special_forum.message;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.special_forum.data.SpecialForumItemData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021094: the special forums the user follows, the lives of the anchors the user follows
 * (each with whether it is followed) and whether more pages follow.
 */
public class AlaSpecialConcernResponse extends JsonHttpResponsedMessage {
    public final List<SpecialForumItemData> forumList = new ArrayList<>();
    public final List<ThreadData> followList = new ArrayList<>();
    public final List<Boolean> followStates = new ArrayList<>();
    public boolean hasMore;

    public AlaSpecialConcernResponse() {
        super(1021094);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // On a null body or an error reply, all lists stay empty and hasMore stays false.
        if (json == null || hasError()) {
            return;
        }
        // Only the value 1 counts as more; a missing field reads as 0.
        hasMore = json.optInt("has_more") == 1;
        JSONArray forums = json.optJSONArray("forum_list");
        for (int i = 0; forums != null && i < forums.length(); i++) {
            JSONObject item = forums.optJSONObject(i);
            if (item != null) {
                SpecialForumItemData forum = new SpecialForumItemData();
                forum.forumId = item.optString("forum_id");
                forum.forumName = item.optString("forum_name");
                forum.liveCount = item.optInt("live_count");
                forumList.add(forum);
            }
        }
        JSONArray follows = json.optJSONArray("follow_list");
        for (int i = 0; follows != null && i < follows.length(); i++) {
            JSONObject item = follows.optJSONObject(i);
            // Entries that are not objects are skipped for both lists together, so the two lists
            // never drift apart.
            if (item != null) {
                ThreadData thread = new ThreadData();
                thread.parserJson(item);
                followList.add(thread);
                // A missing is_follow defaults to 1, so an entry without it counts as followed.
                followStates.add(item.optInt("is_follow", 1) == 1);
            }
        }
    }
}
