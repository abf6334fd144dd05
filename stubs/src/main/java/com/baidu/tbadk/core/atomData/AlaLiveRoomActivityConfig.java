// Stands in for the host app's config of the live room screen: the 2002001 message with it opens the room (the live
// room's own area registers the screen).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaLiveRoomActivityConfig extends IntentConfig {
    public static final String LIVE_INFO_CORE_DATA = "live_info_core_data";
    public static final String LIVE_INFO_LIST = "live_info_list";
    public static final String FROM_TYPE = "live_from_type";
    public static final String USER_ID = "user_id";
    public static final String IS_HOST = "is_host";
    public static final String LIVE_TITLE = "live_title";
    public static final String FORUM_NAME = "forum_name";

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfo, String fromType, String userId, boolean isHost, String title) {
        this(context, liveInfo, null, fromType, userId, isHost, title, null);
    }

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfo, AlaLiveInfoListCoreData liveList, String fromType,
            String userId, boolean isHost, String title, String extra) {
        this(context, liveInfo, liveList, fromType, userId, isHost, title, extra, null);
    }

    public AlaLiveRoomActivityConfig(Context context, AlaLiveInfoCoreData liveInfo, AlaLiveInfoListCoreData liveList, String fromType,
            String userId, boolean isHost, String title, String extra, String forumName) {
        super(context);
        getIntent().putExtra(LIVE_INFO_CORE_DATA, liveInfo);
        getIntent().putExtra(LIVE_INFO_LIST, liveList);
        getIntent().putExtra(FROM_TYPE, fromType);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(IS_HOST, isHost);
        getIntent().putExtra(LIVE_TITLE, title);
        getIntent().putExtra(FORUM_NAME, forumName);
    }
}
