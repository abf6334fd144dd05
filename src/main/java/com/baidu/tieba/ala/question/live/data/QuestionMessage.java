package com.baidu.tieba.ala.question.live.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz's latest message: a question (type 1), its answer (type 2) or the end of the game
 * (type 3); before the game, type 0 with the start time. It also says whether the live is still
 * on, whether the room's controls can be used, and how the user stands in the game.
 */
public class QuestionMessage {
    public long msgId;
    public int msgType;
    /** 1 the controls can be used, 0 not, -1 unchanged. */
    public int canClick = -1;
    /** 1 while the live is on. */
    public int liveStatus = 1;
    /** Seconds since 1970. */
    public long startTime;
    public long questionId;
    /** The question's number in the game, from 1. */
    public int sequence;
    public String title;
    public List<Option> options = new ArrayList<>();
    /** The right option of an answer message. */
    public long rightAnswer;
    /** The prize of each winner, in the end message. */
    public String price;
    public GuessStatus guessStatus = new GuessStatus();

    public static class Option {
        public long id;
        public String text;
        /** How many chose it, in an answer message. */
        public int count;
    }

    public static class GuessStatus {
        /** 1 while the user still plays. */
        public int status;
        /** Whether a resurrection card kept the user in the game on this answer. */
        public boolean resurrectionUsed;
    }

    public void parserJson(JSONObject json) {
        msgId = json.optLong("msg_id");
        msgType = json.optInt("msg_type");
        canClick = json.optInt("can_click", -1);
        liveStatus = json.optInt("live_status", 1);
        startTime = json.optLong("start_time");
        JSONObject question = json.optJSONObject("question");
        if (question != null) {
            questionId = question.optLong("question_id");
            sequence = question.optInt("sequence");
            title = question.optString("title");
            rightAnswer = question.optLong("right_answer");
            JSONArray list = question.optJSONArray("options");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    Option option = new Option();
                    option.id = item.optLong("id");
                    option.text = item.optString("text");
                    option.count = item.optInt("count");
                    options.add(option);
                }
            }
        }
        price = json.optString("price");
        JSONObject status = json.optJSONObject("guess_status");
        if (status != null) {
            guessStatus.status = status.optInt("status");
            guessStatus.resurrectionUsed = status.optInt("resurrection_used") == 1;
        }
    }
}
