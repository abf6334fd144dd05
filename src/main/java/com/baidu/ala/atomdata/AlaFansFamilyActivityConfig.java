package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens an anchor's fans family home. The keys are the ones FansFamilyActivity reads.
 */
public class AlaFansFamilyActivityConfig extends IntentConfig {
    public AlaFansFamilyActivityConfig(Context context, String anchorId, boolean isShowFullScreen, String fromType) {
        super(context);
        getIntent().putExtra("author_live_user_id", anchorId);
        getIntent().putExtra("is_show_full_screen", isShowFullScreen);
        getIntent().putExtra("from_type", fromType);
    }
}
