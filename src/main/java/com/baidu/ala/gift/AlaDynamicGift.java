package com.baidu.ala.gift;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A dynamic gift (or an enter effect) played as frames from its zip. As JSON:
 * {"gift_id":..., "gift_name":..., "gift_zip":{...}, "config":{"is_landscape":0, "frame_duration":80,
 * "is_bottom_margin":0, "opposite_y":0.5}}.
 */
public class AlaDynamicGift implements Serializable {
    public String giftId;
    public String giftName;
    public AlaDynamicGiftZip giftZip = new AlaDynamicGiftZip();
    public ConfigInfo configInfo = new ConfigInfo();

    public static class ConfigInfo implements Serializable {
        public boolean isLandscape;
        // 每帧时长(毫秒)
        public int frameDuration = 80;
        // 为1时按 oppositeY 贴底显示
        public int isBottomMargin;
        // 底部位置占屏幕高度的比例
        public float oppositeY;
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        giftId = json.optString("gift_id");
        giftName = json.optString("gift_name");
        giftZip.parseJson(json.optJSONObject("gift_zip"));
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            configInfo.isLandscape = config.optInt("is_landscape") == 1;
            configInfo.frameDuration = config.optInt("frame_duration", 80);
            configInfo.isBottomMargin = config.optInt("is_bottom_margin");
            configInfo.oppositeY = (float) config.optDouble("opposite_y", 0);
        }
    }
}
