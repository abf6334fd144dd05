// Stands in for the host app's config of a forum page (the host's own screen, opened by message 2003000).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class FrsActivityConfig extends IntentConfig {
    public FrsActivityConfig(Context context) {
        super(context);
    }

    public FrsActivityConfig createNormalCfg(String forumName, String from) {
        getIntent().putExtra("name", forumName);
        getIntent().putExtra("from", from);
        return this;
    }

    public FrsActivityConfig createJumpLiveTabCfg(String forumName, String from, boolean jumpToLiveTab) {
        getIntent().putExtra("name", forumName);
        getIntent().putExtra("from", from);
        getIntent().putExtra("jump_live_tab", jumpToLiveTab);
        return this;
    }
}
