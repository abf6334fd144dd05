// Stands in for the host app's config of the live room screen (the plug-in registers the screen): the live to
// enter, where it is entered from, and the broadcasts to keep showing there.
package com.baidu.tbadk.core.atomData;

import android.content.Context;
import android.os.Parcelable;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import java.util.ArrayList;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public static final String LIVE_INFO_CORE = "live_info_core";
    public static final String LIVE_FROM_TYPE = "live_from_type";
    public static final String LIVE_COMMON_BROADCAST_QUEUE = "live_common_broadcast_queue";

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfoCoreData, String fromType, String userId, boolean isHost, String url) {
        super(context);
        getIntent().putExtra(LIVE_INFO_CORE, liveInfoCoreData);
        getIntent().putExtra(LIVE_FROM_TYPE, fromType);
    }

    public void setCommonBroadcastQueue(ArrayList<Parcelable> broadcastQueue) {
        getIntent().putParcelableArrayListExtra(LIVE_COMMON_BROADCAST_QUEUE, broadcastQueue);
    }
}
