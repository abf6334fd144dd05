// Stands in for the host app's config of the live room screen; its extras are what the room reads.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import android.os.Parcelable;
import java.util.ArrayList;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public static final String LIVE_INFO_CORE_DATA = "live_info_core";
    public static final String LIVE_INFO_LIST = "live_info_list";
    public static final String FROM_TYPE = "live_from_type";
    public static final String LIVE_COMMON_BROADCAST_QUEUE = "live_common_broadcast_queue";

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfoCore, String fromType, String userId, boolean isHost, String forumName) {
        super(context);
        if (liveInfoCore != null) {
            getIntent().putExtra("live_info_core", liveInfoCore);
        }
        getIntent().putExtra("live_from_type", fromType);
        getIntent().putExtra("live_forum_name", forumName);
    }

    /** With the lives the room can swipe through, and the title and extra the room shows. */
    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfoCore, AlaLiveInfoListCoreData liveList, String fromType,
            String userId, boolean isHost, String title, String extra) {
        this(context, liveInfoCore, liveList, fromType, userId, isHost, title, extra, null);
    }

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfoCore, AlaLiveInfoListCoreData liveList, String fromType,
            String userId, boolean isHost, String title, String extra, String forumName) {
        this(context, liveInfoCore, fromType, userId, isHost, forumName);
        if (liveList != null) {
            getIntent().putExtra(LIVE_INFO_LIST, liveList);
        }
    }

    /** The broadcasts still to show, which the room opened goes on showing. */
    public void setCommonBroadcastQueue(ArrayList<Parcelable> broadcastQueue) {
        getIntent().putParcelableArrayListExtra(LIVE_COMMON_BROADCAST_QUEUE, broadcastQueue);
    }
}
