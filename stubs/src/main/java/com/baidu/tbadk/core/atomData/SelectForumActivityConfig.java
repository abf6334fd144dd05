// Stands in for the host app's config of its forum selection screen, opened for a result; the screen is the host's
// and not rebuilt. The chosen forum comes back under SELECTED_FORUM.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import java.util.ArrayList;

public class SelectForumActivityConfig extends IntentConfig {
    public static final String FORUM_LIST = "forum_list";
    public static final String SELECTED_FORUM = "selected_forum";

    public SelectForumActivityConfig(Context context, int requestCode) {
        super(context);
        setRequestCode(requestCode);
        setIntentAction(IntentAction.ActivityForResult);
    }

    public void setForumList(ArrayList<TransmitForumData> forumList) {
        getIntent().putParcelableArrayListExtra(FORUM_LIST, forumList);
    }
}
