package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

/**
 * Opens the personal centre of a user; isHost when the user is the viewer. A forum name opens it in forum mode.
 */
public class AlaPersonCenterActivityConfig extends IntentConfig {
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String PORTRAIT = "portrait";
    public static final String IS_HOST = "is_host";
    public static final String FORUM_ID = "forum_id";
    public static final String FORUM_NAME = "forum_name";

    public AlaPersonCenterActivityConfig(Context context, String userId, String userName, String portrait, boolean isHost) {
        super(context);
        getIntent().putExtra(USER_ID, userId);
        getIntent().putExtra(USER_NAME, userName);
        getIntent().putExtra(PORTRAIT, portrait);
        getIntent().putExtra(IS_HOST, isHost);
    }

    public AlaPersonCenterActivityConfig setForum(String forumId, String forumName) {
        getIntent().putExtra(FORUM_ID, forumId);
        getIntent().putExtra(FORUM_NAME, forumName);
        return this;
    }
}
