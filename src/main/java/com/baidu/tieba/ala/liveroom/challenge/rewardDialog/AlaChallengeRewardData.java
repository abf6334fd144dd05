package com.baidu.tieba.ala.liveroom.challenge.rewardDialog;

import org.json.JSONObject;

/**
 * What the host earned from a challenge: errno 0 with a title, a text and a picture, or the
 * server's error number and message.
 */
public class AlaChallengeRewardData {
    public int errno;
    public String errMsg;
    public String title;
    public String content;
    public String picUrl;

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.title = jsonObject.optString("title");
            this.content = jsonObject.optString("content");
            this.picUrl = jsonObject.optString("pic_url");
        }
    }
}
