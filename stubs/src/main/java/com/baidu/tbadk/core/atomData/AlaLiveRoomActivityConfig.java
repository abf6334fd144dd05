// Stands in for the host app's config of the live room screen (opened with cmd 2911003).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfo, String from, String userId, boolean isFromFloatWindow, String extra) {
        super(context);
        getIntent().putExtra("live_info_core", liveInfo);
        getIntent().putExtra("live_from_type", from);
        getIntent().putExtra("user_id", userId);
    }
}
