/*
 * Holds one banner parsed from a JSON object and exposes its cover image and target URL to the
 * cover-flow widget through CoverFlowData.
 */
package com.baidu.tieba.fansfamily.data;

import com.baidu.tbadk.core.flow.data.CoverFlowData;

import org.json.JSONObject;

public class FansFamilyBanner implements CoverFlowData {
    public String activeId;
    public String cover_url;
    public String thread_id;
    public String url;

    /**
     * A null object leaves every field unchanged. Missing keys become empty strings through
     * optString.
     */
    public void parserJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.activeId = jSONObject.optString("active_id");
            this.url = jSONObject.optString("url");
            this.cover_url = jSONObject.optString("cover_url");
            this.thread_id = jSONObject.optString("thread_id");
        }
    }

    @Override
    public String getPicUrl() {
        return this.cover_url;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
