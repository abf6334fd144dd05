/*
 * Decodes the reply of the forum's live gathering: after the base decoding it reads the more flag,
 * the live count and the thread list into fields the getters return. Subclasses can pass another
 * command to the protected constructor and reuse parseThreads.
 */
package com.baidu.tieba.ala.frsgamelive.message;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021075: a page of the forum's lives, whether more follow and how many lives the forum has.
 */
public class AlaFrsStoryLiveGatherRespMessage extends JsonHttpResponsedMessage {
    private final List<ThreadData> liveList = new ArrayList<>();
    private boolean hasMore;
    private int liveCount;

    public AlaFrsStoryLiveGatherRespMessage() {
        this(1021075);
    }

    protected AlaFrsStoryLiveGatherRespMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // A null body leaves the defaults: no more pages, a count of 0 and an empty list.
        if (json != null) {
            // Only 1 means more; a missing has_more reads as 0.
            hasMore = json.optInt("has_more") == 1;
            liveCount = json.optInt("live_count");
            parseThreads(json.optJSONArray("thread_list"), liveList);
        }
    }

    protected static void parseThreads(JSONArray array, List<ThreadData> into) {
        // A null array adds nothing, and entries that are not objects are skipped, so the list may
        // be shorter than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                ThreadData thread = new ThreadData();
                thread.parserJson(item);
                into.add(thread);
            }
        }
    }

    public List<ThreadData> getLiveList() {
        return liveList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getLiveCount() {
        return liveCount;
    }
}
