/*
 * Parses a JSON array of hot words, keeping the non-empty strings in order. Each call replaces the
 * previous list.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg.b;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HotWordData {

    public List<String> words;

    public void parseFromJson(JSONArray jsonArray) {
        int size = jsonArray.length();
        words = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Elements must be strings for this cast to succeed. Empty strings are skipped.
            String data = (String) jsonArray.opt(i);
            if (!TextUtils.isEmpty(data)) {
                words.add(data);
            }
        }
    }
}
