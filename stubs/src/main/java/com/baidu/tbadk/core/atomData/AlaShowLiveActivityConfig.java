// Stands in for the host app's config of a screen the plug-in registers (com.baidu.tbadk.core.atomData).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaShowLiveActivityConfig extends IntentConfig {
    public AlaShowLiveActivityConfig(Context context) {
        super(context);
    }
}
