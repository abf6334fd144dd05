/*
 * Builds the Intent extras for a nobility card screen tied to one live room: group id, live id,
 * live owner uid, and whether the viewer is the owner.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaNobilityLiveRoomCardActivityConfig extends IntentConfig {
    public static final String GROUP_ID = "group_id";
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_OWNER_FLAG = "live_owner_flag";
    public static final String LIVE_OWNER_UID = "live_owner_uid";
    /**
     * These tab type values are not put into the Intent by this constructor.
     */
    public static final int TYPE_TAB_AUDIENCE_LIST = 2;
    public static final int TYPE_TAB_NOBILITY_LIST = 1;

    public AlaNobilityLiveRoomCardActivityConfig(Context context, String groupId, String liveId, boolean isLiveOwner, String liveOwnerUid) {
        super(context);
        getIntent().putExtra(GROUP_ID, groupId);
        getIntent().putExtra(LIVE_ID, liveId);
        getIntent().putExtra(LIVE_OWNER_FLAG, isLiveOwner);
        getIntent().putExtra(LIVE_OWNER_UID, liveOwnerUid);
    }
}
