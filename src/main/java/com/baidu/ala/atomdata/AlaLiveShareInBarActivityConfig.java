package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import java.util.ArrayList;

/**
 * Opens the screen that shares a live into a forum. The forums offered come as the list; the
 * screen reads both extras under these keys.
 */
public class AlaLiveShareInBarActivityConfig extends IntentConfig {
    public static final String EXTRA_KEY_LIVE_ID = "extra_key_live_id";
    public static final String EXTRA_KEY_FORUM_LIST = "extra_key_forum_list";

    public AlaLiveShareInBarActivityConfig(Context context, String liveId, ArrayList<TransmitForumData> forumList) {
        super(context);
        getIntent().putExtra(EXTRA_KEY_LIVE_ID, liveId);
        getIntent().putParcelableArrayListExtra(EXTRA_KEY_FORUM_LIST, forumList);
    }
}
