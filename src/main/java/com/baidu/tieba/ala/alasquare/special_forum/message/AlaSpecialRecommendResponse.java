/*
 * Decodes a special forum's recommended-lives reply: each object in thread_list is parsed into a
 * ThreadData in reply order, and a has_more of 1 sets the more flag. An error reply or a null body
 * leaves the list empty and the flag false.
 */
package com.baidu.tieba.ala.alasquare.special_forum.message;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021095: the lives a special forum recommends and whether more pages follow.
 */
public class AlaSpecialRecommendResponse extends JsonHttpResponsedMessage {
    public final List<ThreadData> liveList = new ArrayList<>();
    public boolean hasMore;

    public AlaSpecialRecommendResponse() {
        super(1021095);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json == null || hasError()) {
            return;
        }
        hasMore = json.optInt("has_more") == 1;
        JSONArray lives = json.optJSONArray("thread_list");
        // A missing thread_list ends the loop at once, and entries that are not objects are
        // skipped.
        for (int i = 0; lives != null && i < lives.length(); i++) {
            JSONObject item = lives.optJSONObject(i);
            if (item != null) {
                ThreadData thread = new ThreadData();
                thread.parserJson(item);
                liveList.add(thread);
            }
        }
    }
}
