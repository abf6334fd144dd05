// Stands in for the host app's config of the person card screen of a live room user.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaPersonCardActivityConfig extends IntentConfig {
    public AlaPersonCardActivityConfig(Context context, String userId, String userName, String portrait, int sex, int levelId, String location, String description, long recordCount, long fansCount, long followCount, int followStatus, String groupId, String liveId, boolean isHost, String hostUserId, String appId) {
        super(context);
        getIntent().putExtra("user_id", userId);
        getIntent().putExtra("user_name", userName);
        getIntent().putExtra("portrait", portrait);
        getIntent().putExtra("sex", sex);
        getIntent().putExtra("level_id", levelId);
        getIntent().putExtra("location", location);
        getIntent().putExtra("description", description);
        getIntent().putExtra("record_count", recordCount);
        getIntent().putExtra("fans_count", fansCount);
        getIntent().putExtra("follow_count", followCount);
        getIntent().putExtra("follow_status", followStatus);
        getIntent().putExtra("group_id", groupId);
        getIntent().putExtra("live_id", liveId);
        getIntent().putExtra("is_host", isHost);
        getIntent().putExtra("host_user_id", hostUserId);
        getIntent().putExtra("app_id", appId);
    }
}
