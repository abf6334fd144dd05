/*
 * Packs the arguments for opening a guardian card screen into the Intent held by the IntentConfig
 * base: host user id and name, live room id, group id, and whether the request comes from the
 * master side.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaGuardianCardActivityConfig extends IntentConfig {
    public static final String ARG_FROM_MASTER = "from_master";
    public static final String ARG_GROUP_ID = "group_id";
    public static final String ARG_HOST_USER_ID = "host_user_id";
    public static final String ARG_HOST_USER_NAME = "host_user_name";
    public static final String ARG_LIVE_ROOM_ID = "live_room_id";

    public AlaGuardianCardActivityConfig(Context context, long hostUserId, String hostUserName, long liveRoomId, long groupId, boolean fromMaster) {
        super(context);
        getIntent().putExtra(ARG_HOST_USER_ID, hostUserId);
        getIntent().putExtra(ARG_HOST_USER_NAME, hostUserName);
        getIntent().putExtra(ARG_LIVE_ROOM_ID, liveRoomId);
        getIntent().putExtra(ARG_FROM_MASTER, fromMaster);
        // The literal key equals ARG_GROUP_ID, so the receiving screen can read this value back
        // with that constant.
        getIntent().putExtra("group_id", groupId);
    }
}
