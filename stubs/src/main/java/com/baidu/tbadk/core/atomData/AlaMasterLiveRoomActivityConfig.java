// Stands in for the host app's config of the screen where an anchor starts a live.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaMasterLiveRoomActivityConfig extends IntentConfig {
    public AlaMasterLiveRoomActivityConfig(Context context, String forumName, String forumId, String userId, String specialForumType) {
        super(context);
        getIntent().putExtra("forum_name", forumName);
        getIntent().putExtra("forum_id", forumId);
        getIntent().putExtra("user_id", userId);
        getIntent().putExtra("special_forum_type", specialForumType);
    }
}
