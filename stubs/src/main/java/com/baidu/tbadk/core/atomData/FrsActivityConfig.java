// Stands in for the host app's config of a forum's screen (opened with cmd 2003000).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class FrsActivityConfig extends IntentConfig {
    public FrsActivityConfig(Context context) {
        super(context);
    }

    public FrsActivityConfig createNormalCfg(String forumName, String from, boolean isLive) {
        getIntent().putExtra("name", forumName);
        getIntent().putExtra("from", from);
        return this;
    }
}
