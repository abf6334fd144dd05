package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the game live list of one entry (task 2913027), with its tabs or as one list.
 */
public class AlaSubLiveGameListActivityConfig extends IntentConfig {
    public AlaSubLiveGameListActivityConfig(Context context, String title, int listId, String labelName, String bitmapWHRatio, boolean isShowTab) {
        super(context);
        getIntent().putExtra("sub_live_title", title);
        getIntent().putExtra("sub_live_list_id", listId);
        getIntent().putExtra("sub_list_live_label_name", labelName);
        getIntent().putExtra("bitmap_w_h_ratio", bitmapWHRatio);
        getIntent().putExtra("sub_live_is_show_tab", isShowTab);
    }
}
