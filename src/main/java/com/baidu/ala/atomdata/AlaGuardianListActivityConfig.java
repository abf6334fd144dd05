package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the list of the guardians of an anchor.
 */
public class AlaGuardianListActivityConfig extends IntentConfig {
    public static final String USER_ID = "user_id";

    public AlaGuardianListActivityConfig(Context context, String userId) {
        super(context);
        getIntent().putExtra(USER_ID, userId);
    }
}
