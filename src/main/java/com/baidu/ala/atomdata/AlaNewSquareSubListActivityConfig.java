package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the live list of one square entry, with the sorts it offers.
 */
public class AlaNewSquareSubListActivityConfig extends IntentConfig {
    public static final String ENTRY_NAME = "entry_name";
    public static final String SORT_TYPES = "sort_types";

    public AlaNewSquareSubListActivityConfig(Context context, String entryName, java.util.ArrayList<String> sortTypes) {
        super(context);
        getIntent().putExtra(ENTRY_NAME, entryName);
        getIntent().putStringArrayListExtra(SORT_TYPES, sortTypes);
    }
}
