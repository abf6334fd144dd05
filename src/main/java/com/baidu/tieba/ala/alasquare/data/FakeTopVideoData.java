/*
 * A SquareGameItem whose thread is filled later from JSON, and which builds statistic items
 * carrying the thread id, a pinned flag and a clicked flag.
 */
package com.baidu.tieba.ala.alasquare.data;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StatisticItem;

import org.json.JSONObject;

/**
 * The video pinned above the square's feed (1021073), shown as the square's other threads are.
 */
public class FakeTopVideoData extends SquareGameItem {
    private boolean isFakeTop;

    public FakeTopVideoData() {
        // Starts with no thread, so threadData is null until parserJson runs.
        super(null);
    }

    public void parserJson(JSONObject json) {
        threadData = new ThreadData();
        threadData.parserJson(json);
    }

    public void setIsFakeTop(boolean isFakeTop) {
        this.isFakeTop = isFakeTop;
    }

    public StatisticItem createStatisticItem(String key, boolean clicked) {
        // Both flags go out as 1 or 0. For example, a click on a pinned video sends is_fake_top 1
        // and obj_type 1.
        return new StatisticItem(key).addParam("tid", threadData == null ? null : threadData.getTid()).addParam("is_fake_top", isFakeTop ? 1 : 0)
                .addParam("obj_type", clicked ? 1 : 0);
    }
}
