// Stands in for the host app's thread of a feed: its author and, for a live thread, its live info.
package com.baidu.tbadk.core.data;

import org.json.JSONObject;

public class ThreadInfo {
    private UserData author;
    private AlaInfoData alaInfo;
    private String title;

    public UserData getAuthor() {
        return author;
    }

    public AlaInfoData getAlaInfo() {
        return alaInfo;
    }

    public String getTitle() {
        return title;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            title = json.optString("title");
            JSONObject authorJson = json.optJSONObject("author");
            if (authorJson != null) {
                author = new UserData();
                author.parserJson(authorJson);
            }
            JSONObject alaJson = json.optJSONObject("ala_info");
            if (alaJson != null) {
                alaInfo = new AlaInfoData();
                alaInfo.parserJson(alaJson);
            }
        }
    }
}
