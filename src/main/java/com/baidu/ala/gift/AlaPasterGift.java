package com.baidu.ala.gift;

import com.baidu.ala.gift.pasterGift.AlaPasterGiftDownloadHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * A paster (sticker) gift: a picture laid over the live for configInfo.duration seconds, from its zip. As JSON:
 * {"gift_id":..., "gift_zip":{...}, "config":{"duration":5}}.
 */
public class AlaPasterGift {
    public String giftId;
    public AlaDynamicGiftZip giftZip;
    public ConfigInfo configInfo;
    public String upZipDirPath;
    // 已下载, 可以展示
    public boolean isCanShow;

    public static class ConfigInfo {
        // 展示时长(秒)
        public int duration;
    }

    public void parseJson(JSONObject json) {
        giftId = json.optString("gift_id");
        JSONObject zip = json.optJSONObject("gift_zip");
        if (zip != null) {
            giftZip = new AlaDynamicGiftZip();
            giftZip.parseJson(zip);
            upZipDirPath = AlaPasterGiftDownloadHelper.getDirPath(giftZip.zipName);
        }
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            configInfo = new ConfigInfo();
            configInfo.duration = config.optInt("duration");
        }
    }

    /** The picture to lay over the live: the first unzipped file, or null. */
    public String getPasterGiftFilePath() {
        File[] files = upZipDirPath == null ? null : new File(upZipDirPath).listFiles(file -> file.isFile() && !file.getName().endsWith(".zip"));
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        return files[0].getAbsolutePath();
    }

    public boolean isPasterGiftDownLoaded() {
        return getPasterGiftFilePath() != null;
    }

    public AlaPasterGift cloneGift() {
        AlaPasterGift gift = new AlaPasterGift();
        gift.giftId = giftId;
        gift.giftZip = giftZip;
        gift.configInfo = configInfo;
        gift.upZipDirPath = upZipDirPath;
        gift.isCanShow = isCanShow;
        return gift;
    }
}
