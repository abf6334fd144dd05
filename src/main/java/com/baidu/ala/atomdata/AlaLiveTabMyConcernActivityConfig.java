package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the lives of the anchors the user follows.
 */
public class AlaLiveTabMyConcernActivityConfig extends IntentConfig {
    public AlaLiveTabMyConcernActivityConfig(Context context) {
        super(context);
    }
}
