// Stands in for the host app's config of its main screen (com.baidu.tbadk.core.atomData): the tab to open and the video
// thread to show there.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class MainTabActivityConfig extends IntentConfig {
    public static final String TARGET_TAB = "target_tab";
    public static final String VIDEO_THREAD_ID = "video_thread_id";

    public MainTabActivityConfig(Context context) {
        super(context);
    }

    public MainTabActivityConfig createNormalCfg(int tab) {
        getIntent().putExtra(TARGET_TAB, tab);
        return this;
    }

    public MainTabActivityConfig buildVideoThreadId(String threadId) {
        getIntent().putExtra(VIDEO_THREAD_ID, threadId);
        return this;
    }
}
