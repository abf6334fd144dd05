// Stands in for the host app's result of liking a forum.
package com.baidu.tieba.tbadkCore;

import org.json.JSONObject;

public class LikeReturnData {
    private String fid;
    private int isLike;

    public String getFid() {
        return fid;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setLike(int isLike) {
        this.isLike = isLike;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            fid = json.optString("fid");
            isLike = json.optInt("is_like");
        }
    }
}
