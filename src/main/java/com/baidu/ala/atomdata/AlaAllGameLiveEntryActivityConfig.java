/*
 * Builds the intent that opens the all-game-lives entry, with a search flag as an int and the
 * square's tab list, under two public keys so the receiving side can read the same extras.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import java.util.ArrayList;

/**
 * Opens the entry of all game lives (task 2913032) with the square's tabs.
 */
public class AlaAllGameLiveEntryActivityConfig extends IntentConfig {
    public static final String HAS_SEARCH = "has_search";
    public static final String TAB_INFO_LIST = "tab_info_list";

    public AlaAllGameLiveEntryActivityConfig(Context context, int hasSearch, ArrayList<AlaSquareTabInfo> tabInfoList) {
        super(context);
        getIntent().putExtra(HAS_SEARCH, hasSearch);
        // The list goes in through the Serializable overload of putExtra, so AlaSquareTabInfo has
        // to be serializable when the intent is written.
        getIntent().putExtra(TAB_INFO_LIST, tabInfoList);
    }
}
