package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the live list of one sub tab (task 2913026).
 */
public class AlaSubLiveListActivityConfig extends IntentConfig {
    public AlaSubLiveListActivityConfig(Context context, String title, int listId) {
        super(context);
        getIntent().putExtra("sub_live_title", title);
        getIntent().putExtra("sub_live_list_id", listId);
    }
}
