package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/** Opens the fans family of an anchor. */
public class AlaFansFamilyActivityConfig extends IntentConfig {
    public AlaFansFamilyActivityConfig(Context context, String anchorId, boolean isHost, String from) {
        super(context);
        getIntent().putExtra("anchor_id", anchorId);
        getIntent().putExtra("is_host", isHost);
        getIntent().putExtra("from", from);
    }
}
