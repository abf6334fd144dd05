package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the level and experience screen with the user's experience, level, the experience of the next level, and the
 * next level; the progress header shows only to the host.
 */
public class AlaPersonCenterExpActivityConfig extends IntentConfig {
    public AlaPersonCenterExpActivityConfig(Context context, long currentExp, int currentLevel, long currentMaxExp, int nextLevel, boolean isHost) {
        super(context);
        getIntent().putExtra("current_exp", currentExp);
        getIntent().putExtra("current_level", currentLevel);
        getIntent().putExtra("current_max_exp", currentMaxExp);
        getIntent().putExtra("next_level", nextLevel);
        getIntent().putExtra("isHost", isHost);
    }
}
