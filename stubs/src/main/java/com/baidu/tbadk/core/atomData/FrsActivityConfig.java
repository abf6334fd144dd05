// Stands in for the host app's forum page config; the host's forum page is not part of the stand-in.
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
}
