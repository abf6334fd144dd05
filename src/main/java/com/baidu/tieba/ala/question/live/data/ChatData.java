/*
 * Collects the chat lines of a reply's "msg_list" into chatList in array order, skipping entries
 * that are not objects; each call appends, so parsing twice duplicates lines.
 */
package com.baidu.tieba.ala.question.live.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The chat lines newer than the last one asked for, oldest first.
 */
public class ChatData {
    public LinkedList<ChatItem> chatList = new LinkedList<>();

    public void parserJson(JSONObject json) {
        JSONArray list = json.optJSONArray("msg_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                ChatItem item = new ChatItem();
                item.parserJson(list.optJSONObject(i));
                chatList.add(item);
            }
        }
    }
}
