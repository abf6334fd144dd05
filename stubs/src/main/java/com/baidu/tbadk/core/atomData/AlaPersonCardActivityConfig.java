// Stands in for the host app's person card screen config: the user whose card opens, with what the caller knows.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaPersonCardActivityConfig extends IntentConfig {
    public AlaPersonCardActivityConfig(Context context, String userId, String userName, String portrait, int sex,
                                       int levelValue, String location, String description, int levelIcon,
                                       long fansCount, long followCount, int userStatus, String liveId,
                                       String groupId, boolean isLiveHost, String liveOwnerUid, String appId) {
        super(context);
        getIntent().putExtra("user_id", userId);
        getIntent().putExtra("user_name", userName);
        getIntent().putExtra("portrait", portrait);
        getIntent().putExtra("sex", sex);
        getIntent().putExtra("level_value", levelValue);
        getIntent().putExtra("location", location);
        getIntent().putExtra("description", description);
        getIntent().putExtra("level_icon", levelIcon);
        getIntent().putExtra("fans_count", fansCount);
        getIntent().putExtra("follow_count", followCount);
        getIntent().putExtra("user_status", userStatus);
        getIntent().putExtra("live_id", liveId);
        getIntent().putExtra("group_id", groupId);
        getIntent().putExtra("is_live_host", isLiveHost);
        getIntent().putExtra("live_owner_uid", liveOwnerUid);
        getIntent().putExtra("app_id", appId);
    }
}
