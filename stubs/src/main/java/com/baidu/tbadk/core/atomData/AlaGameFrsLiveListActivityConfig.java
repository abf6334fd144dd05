// Stands in for the host app's config of a screen the plug-in registers (com.baidu.tbadk.core.atomData): the live
// threads of a game forum.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaGameFrsLiveListActivityConfig extends IntentConfig {
    public static final String FORUM_ID = "forum_id";
    public static final String FORUM_NAME = "forum_name";

    public AlaGameFrsLiveListActivityConfig(Context context, String forumId, String forumName) {
        super(context);
        getIntent().putExtra(FORUM_ID, forumId);
        getIntent().putExtra(FORUM_NAME, forumName);
    }
}
