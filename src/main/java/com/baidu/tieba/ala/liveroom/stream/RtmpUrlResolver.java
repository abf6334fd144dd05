package com.baidu.tieba.ala.liveroom.stream;

import android.text.TextUtils;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.util.ListUtils;

import java.net.URI;
import java.util.List;

public class RtmpUrlResolver {
    public static String resolveRtmpUrl(AlaLiveInfoData liveInfo) {
        String rtmpUrl;
        if (!TextUtils.isEmpty(liveInfo.appId)) {
            rtmpUrl = liveInfo.session_info.rtmpUrl;
        } else {
            if (!liveInfo.hasValidSessionInfo()) {
                // When the room's session info is not valid, its line choice comes from the synced
                // settings; otherwise the room's choice is passed on to the settings.
                liveInfo.session_default = AlaSyncSettings.getInstance().mSyncData.sessionDefault;
            } else {
                AlaSyncSettings.getInstance().mSyncData.saveSessionsConfigIfNeed(false, liveInfo.session_default);
            }
            if (liveInfo.session_default == 2) {
                if (liveInfo.session_info_backup == null || TextUtils.isEmpty(liveInfo.session_info_backup.rtmpUrl)) {
                    rtmpUrl = replaceWithBackupDomain(liveInfo.session_info.rtmpUrl);
                    if (TextUtils.isEmpty(rtmpUrl)) {
                        rtmpUrl = liveInfo.session_info.rtmpUrl;
                        liveInfo.setCurrentSessionLine(1);
                    } else {
                        if (liveInfo.session_info_backup == null) {
                            liveInfo.session_info_backup = new AlaLiveStreamSessionInfo();
                        }
                        liveInfo.session_info_backup.rtmpUrl = rtmpUrl;
                        liveInfo.setCurrentSessionLine(2);
                    }
                } else {
                    liveInfo.setCurrentSessionLine(2);
                    rtmpUrl = liveInfo.session_info_backup.rtmpUrl;
                }
            } else {
                liveInfo.setCurrentSessionLine(1);
                rtmpUrl = liveInfo.getRtmpUrl();
            }
        }
        return rtmpUrl;
    }

    /**
     * Returns null when the input or the backup domain is empty, when the domain list is empty, or
     * when no listed domain equals the URL's host; only the first matching domain is replaced.
     * URI.create throws IllegalArgumentException on a malformed URL.
     */
    private static String replaceWithBackupDomain(String aDomain) {
        String url = null;
        if (!TextUtils.isEmpty(aDomain)) {
            List<String> rtmpDomains = AlaSyncSettings.getInstance().mSyncData.rtmpDomains;
            String rtmpBackDomain = AlaSyncSettings.getInstance().mSyncData.rtmpDomainBack;
            if (!ListUtils.isEmpty(rtmpDomains) && !TextUtils.isEmpty(rtmpBackDomain)) {
                int urlLength = rtmpDomains.size();
                for (int i = 0; i < urlLength; i++) {
                    String rtmpDomain = rtmpDomains.get(i);
                    if (!TextUtils.isEmpty(rtmpDomain) && rtmpDomain.equals(URI.create(aDomain).getHost())) {
                        url = aDomain.replaceFirst(rtmpDomain, rtmpBackDomain).toString();
                        return url;
                    }
                }
            }
        }
        return url;
    }

    public static int getAvailableSessionLine(AlaLiveInfoData liveInfo) {
        int sessionDefault;
        if (liveInfo != null && liveInfo.hasValidSessionInfo() && TextUtils.isEmpty(liveInfo.appId) && AlaSyncSettings.getInstance().mSyncData.sessionDefault != (sessionDefault = liveInfo.session_default)) {
            if (sessionDefault == 1) {
                return 1;
            }
            if (sessionDefault == 2 && liveInfo.session_info_backup != null && !TextUtils.isEmpty(liveInfo.session_info_backup.rtmpUrl)) {
                return 2;
            }
        }
        return -1;
    }
}
