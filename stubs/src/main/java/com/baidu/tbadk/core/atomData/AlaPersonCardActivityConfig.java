// Stands in for the host app's config of the person card screen, which the plug-in registers.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaPersonCardActivityConfig extends IntentConfig {
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String PORTRAIT = "portrait";
    public static final String SEX = "sex";
    public static final String LEVEL = "level_id";
    public static final String LOCATION = "location";
    public static final String DESCRIPTION = "description";
    public static final String RECORD_COUNT = "record_count";
    public static final String FANS_COUNT = "fans_count";
    public static final String FOLLOW_COUNT = "follow_count";
    public static final String FOLLOW_STATUS = "follow_status";
    public static final String GROUP_ID = "group_id";
    public static final String LIVE_ID = "live_id";
    public static final String IS_LIVE_OWNER = "is_host";
    public static final String LIVE_OWNER_UID = "host_user_id";
    public static final String THIRD_APP_ID = "app_id";

    public AlaPersonCardActivityConfig(Context context, String userId, String userName, String portrait, int sex, int level,
                                       String location, String description, long recordCount, long fansCount, long followCount,
                                       int followStatus, String groupId, String liveId, boolean isLiveOwner, String liveOwnerUid,
                                       String thirdAppId) {
        super(context);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(USER_NAME, userName);
        getIntent().putExtra(PORTRAIT, portrait);
        getIntent().putExtra(SEX, sex);
        getIntent().putExtra(LEVEL, level);
        getIntent().putExtra(LOCATION, location);
        getIntent().putExtra(DESCRIPTION, description);
        getIntent().putExtra(RECORD_COUNT, recordCount);
        getIntent().putExtra(FANS_COUNT, fansCount);
        getIntent().putExtra(FOLLOW_COUNT, followCount);
        getIntent().putExtra(FOLLOW_STATUS, followStatus);
        getIntent().putExtra(GROUP_ID, groupId);
        getIntent().putExtra(LIVE_ID, liveId);
        getIntent().putExtra(IS_LIVE_OWNER, isLiveOwner);
        getIntent().putExtra(LIVE_OWNER_UID, liveOwnerUid);
        getIntent().putExtra(THIRD_APP_ID, thirdAppId);
    }
}
