// Stands in for the host app's config of the charm card screen (the plug-in registers the screen): the user whose
// charm it shows and the room it is opened from.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaCharmCardActivityConfig extends IntentConfig {
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String CHARM_COUNT = "charm_count";
    public static final String GROUP_ID = "group_id";
    public static final String LIVE_ID = "live_id";
    public static final String IS_HOST = "is_host";
    public static final String HOST_UID = "host_uid";

    public AlaCharmCardActivityConfig(Context context, String userName, String userId, String charmCount, String groupId, String liveId, boolean isHost, String hostUid) {
        super(context);
        getIntent().putExtra(USER_NAME, userName);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(CHARM_COUNT, charmCount);
        getIntent().putExtra(GROUP_ID, groupId);
        getIntent().putExtra(LIVE_ID, liveId);
        getIntent().putExtra(IS_HOST, isHost);
        getIntent().putExtra(HOST_UID, hostUid);
    }
}
