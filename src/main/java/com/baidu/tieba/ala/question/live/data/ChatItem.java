/*
 * Holds one chat line read from JSON; a missing key leaves msgId at 0 and the strings empty.
 */
package com.baidu.tieba.ala.question.live.data;

import org.json.JSONObject;

/**
 * One chat line of the quiz room.
 */
public class ChatItem {
    public long msgId;
    public String userName;
    public String content;

    public void parserJson(JSONObject json) {
        msgId = json.optLong("msg_id");
        userName = json.optString("user_name");
        content = json.optString("content");
    }
}
