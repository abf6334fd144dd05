package com.baidu.tieba.fansfamily.data;

import org.json.JSONObject;

/**
 * The viewer's intimacy with a fans family, as the level bar draws it: the level, the points the
 * level spans, the points still missing to the next one, and the love index of the last 7 days.
 */
public class FansFamilyIntimacy {
    public int level;
    public long levelTotalScore;
    public long nextLevelScore;
    public long loveIndex;

    public void parseJson(JSONObject json) {
        if (json != null) {
            level = json.optInt("level");
            levelTotalScore = json.optLong("current_level_range");
            nextLevelScore = json.optLong("next_level_need");
            loveIndex = json.optLong("love_index");
        }
    }

    /** The level bar's figures of an intimacy detail, which carries no love index. */
    public static FansFamilyIntimacy of(FansFamilyInfo info) {
        FansFamilyIntimacy intimacy = new FansFamilyIntimacy();
        intimacy.level = info.level;
        intimacy.levelTotalScore = info.currentLevelRange;
        intimacy.nextLevelScore = info.nextLevelNeed;
        return intimacy;
    }
}
