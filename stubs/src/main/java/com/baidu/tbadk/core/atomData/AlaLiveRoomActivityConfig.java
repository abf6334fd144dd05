// Stands in for the host app's config of the live room screen; the plug-in registers the activity for it.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public static final String LIVE_INFO_CORE_DATA = "live_info_core_data";
    public static final String FROM_TYPE = "live_from_type";
    public static final String USER_ID = "user_id";
    public static final String IS_HOST = "is_host";
    public static final String LIVE_INFO_LIST = "live_info_list";

    /** The two texts after isHost are the host's own; the plug-in passes null. */
    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfo, AlaLiveInfoListCoreData liveInfoList, String from,
                                     String userId, boolean isHost, String extra1, String extra2) {
        super(context);
        getIntent().putExtra(LIVE_INFO_CORE_DATA, liveInfo);
        getIntent().putExtra(LIVE_INFO_LIST, liveInfoList);
        getIntent().putExtra(FROM_TYPE, from);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(IS_HOST, isHost);
    }
}
