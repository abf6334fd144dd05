/*
 * Reads the challenge resource URL and MD5 from the synced settings. Only when both are non-empty
 * are they handed to ResourceDownloader, together with fixed identifier strings and the challenge
 * zip directory as the target.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.downloader.ResourceDownloader;
import com.baidu.ala.resource.AlaResourceHelper;
import com.baidu.ala.service.AlaSyncSettings;

public class ChallengeResources {
    public static void downloadChallengeResources() {
        String resUrl = AlaSyncSettings.getInstance().mSyncData.challengeResUrl;
        String resMd5 = AlaSyncSettings.getInstance().mSyncData.challengeResMd5;
        if (!StringUtils.isNull(resUrl) && !StringUtils.isNull(resMd5)) {
            ResourceDownloader.checkAndDownloadResZipInMainThread("ala_live_challenge_res_id_android", resUrl, "importantALALiveResourceAndroid", AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "ala_live_challenge_res_md5_", resMd5, true);
        }
    }
}
