// Stands in for the host app's config of the user's red-packet list, which the plug-in registers.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class MyRedPacketActivityConfig extends IntentConfig {
    public MyRedPacketActivityConfig(Context context) {
        super(context);
    }
}
