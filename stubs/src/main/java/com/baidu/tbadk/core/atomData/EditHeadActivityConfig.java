// Stands in for the host app's config of the picture-editing screen; the plug-in only asks whether one is registered.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class EditHeadActivityConfig extends IntentConfig {
    public EditHeadActivityConfig(Context context) {
        super(context);
    }
}
