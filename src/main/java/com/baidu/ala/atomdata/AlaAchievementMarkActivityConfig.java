package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the achievement marks of the viewer.
 */
public class AlaAchievementMarkActivityConfig extends IntentConfig {
    public AlaAchievementMarkActivityConfig(Context context) {
        super(context);
    }
}
