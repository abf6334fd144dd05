package com.baidu.tieba.ala.frsgamelive.message;

import com.baidu.tbadk.core.data.ThreadData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of 1021064: a page of a game forum's live threads; when the forum has none, the lives
 * recommended instead.
 */
public class AlaGameFrsLiveThreadsRespMessage extends AlaFrsStoryLiveGatherRespMessage {
    private final List<ThreadData> recommendList = new ArrayList<>();

    public AlaGameFrsLiveThreadsRespMessage() {
        super(1021064);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json != null) {
            parseThreads(json.optJSONArray("recommend_list"), recommendList);
        }
    }

    public List<ThreadData> getRecommendList() {
        return recommendList;
    }
}
