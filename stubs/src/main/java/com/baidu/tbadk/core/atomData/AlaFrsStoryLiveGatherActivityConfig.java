// Stands in for the host app's config of a screen the plug-in registers (com.baidu.tbadk.core.atomData): the forum's
// gathered lives.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaFrsStoryLiveGatherActivityConfig extends IntentConfig {
    public static final String FORUM_ID = "forum_id";
    public static final String FORUM_NAME = "forum_name";
    public static final String FORUM_GAME_LABEL = "forum_game_label";

    public AlaFrsStoryLiveGatherActivityConfig(Context context, String forumId, String forumName, String forumGameLabel) {
        super(context);
        getIntent().putExtra(FORUM_ID, forumId);
        getIntent().putExtra(FORUM_NAME, forumName);
        getIntent().putExtra(FORUM_GAME_LABEL, forumGameLabel);
    }
}
