// Stands in for the host app's config of the live room screen; its extras are what the room reads.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfoCore, String fromType, String userId, boolean isHost, String forumName) {
        super(context);
        if (liveInfoCore != null) {
            getIntent().putExtra("live_info_core", liveInfoCore);
        }
        getIntent().putExtra("live_from_type", fromType);
        getIntent().putExtra("live_forum_name", forumName);
    }
}
