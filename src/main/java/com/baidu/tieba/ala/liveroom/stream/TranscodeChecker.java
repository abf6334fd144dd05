/*
 * Reports transcoding as available only when the synced settings allow it and the room has
 * screen_direction 2, more than one session line and a non-empty default line.
 */
package com.baidu.tieba.ala.liveroom.stream;

import android.text.TextUtils;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.service.AlaSyncSettings;

public class TranscodeChecker {
    public static boolean isTranscodeSupported(AlaLiveShowData showData) {
        return AlaSyncSettings.getInstance().mSyncData.isTransCodeSupport && showData != null && showData.mLiveInfo != null && showData.mLiveInfo.screen_direction == 2 && showData.mLiveInfo.session_info != null && showData.mLiveInfo.session_info.getLineCount() > 1 && !TextUtils.isEmpty(showData.mLiveInfo.session_info.defaultLine);
    }
}
