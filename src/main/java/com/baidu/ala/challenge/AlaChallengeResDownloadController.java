/*
 * Starts the challenge resource zip download only when the synced settings carry both a URL and an
 * MD5 for it; if either is missing, nothing happens.
 */
package com.baidu.ala.challenge;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.downloader.ResourceDownloader;
import com.baidu.ala.resource.AlaResourceHelper;
import com.baidu.ala.service.AlaSyncSettings;

public class AlaChallengeResDownloadController {
    public static void startDownloadChallengeZipRes() {
        String challengeResUrl = AlaSyncSettings.getInstance().mSyncData.challengeResUrl;
        String challengeResMd5 = AlaSyncSettings.getInstance().mSyncData.challengeResMd5;
        if (!StringUtils.isNull(challengeResUrl) && !StringUtils.isNull(challengeResMd5)) {
            // Passes a fixed resource id, a group name, the challenge zip directory, an MD5 key
            // prefix and the synced MD5 along with the URL.
            ResourceDownloader.checkAndDownloadResZipInMainThread("ala_live_challenge_res_id_android", challengeResUrl, "importantALALiveResourceAndroid", AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "ala_live_challenge_res_md5_", challengeResMd5, true);
        }
    }
}
