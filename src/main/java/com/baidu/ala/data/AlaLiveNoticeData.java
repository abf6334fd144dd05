/*
 * Holds a live notice's text and publish time, filled from a LiveNoticeInfo message or JSON; both
 * parsers write only when has_live_notice is nonzero, otherwise earlier values stay (null and 0 on
 * a fresh object).
 */
package com.baidu.ala.data;

import velvonia.LiveNoticeInfo;

import org.json.JSONObject;

public class AlaLiveNoticeData {
    public String noticeContent;
    public long publishTime;

    public void parserProto(LiveNoticeInfo data) {
        if (data != null && data.has_live_notice.intValue() != 0) {
            this.noticeContent = data.notice;
            this.publishTime = data.publish_time.longValue();
        }
    }

    public void parserJson(JSONObject jsonObject) {
        // A missing has_live_notice key reads as 0 through optInt, so such JSON is treated as
        // having no notice.
        if (jsonObject != null && jsonObject.optInt("has_live_notice") != 0) {
            this.noticeContent = jsonObject.optString("notice");
            this.publishTime = jsonObject.optLong("publish_time");
        }
    }
}
