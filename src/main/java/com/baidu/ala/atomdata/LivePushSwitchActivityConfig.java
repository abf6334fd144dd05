/*
 * Builds the launch intent for the push switch settings screen, carrying the user id as a string
 * and the global switch as an int extra.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class LivePushSwitchActivityConfig extends IntentConfig
{
    public LivePushSwitchActivityConfig(Context context, String userId, int globalSwitch)
    {
        super(context);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(GLOBAL_SWITCH, globalSwitch);
    }

    public static final String USER_ID = "user_id";
    public static final String GLOBAL_SWITCH = "global_switch";
}
