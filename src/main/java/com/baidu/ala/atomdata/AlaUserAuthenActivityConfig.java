/*
 * Builds the launch intent for the user authentication screen. Both constructors put the user id,
 * authentication status and entry point; the longer one also carries forum name, forum id, live
 * type and special forum type. The AUTHEN_FROM_TYPE constants are string values a caller can pass
 * as authenFrom.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaUserAuthenActivityConfig extends IntentConfig
{
    public static final String INTENT_KEY_USER_ID = "user_id";
    public static final String INTENT_KEY_AUTHEN_STATUS = "user_authen_status";
    public static final String INTENT_KEY_FROM = "authen_from";

    public static final String INTENT_KEY_FORUM_NAME = "authen_forum_name";
    public static final String INTENT_KEY_FORUM_ID = "authen_forum_id";
    public static final String INTENT_KEY_LIVE_TYPE = "authen_live_type";
    public static final String INTENT_KEY_SPECIAL_FORUM_TYPE = "authen_special_forum_type";

    public static final String AUTHEN_FROM_TYPE_START_LIVE = "from_start_live";
    public static final String AUTHEN_FROM_TYPE_PERSON_CENTER = "from_person_center";
    public static final String AUTHEN_FROM_TYPE_HOST_TAB_PANEL = "from_host_tab_panel";

    public AlaUserAuthenActivityConfig(Context context, String userId, int userAuthenStatus, String authenFrom)
    {
        super(context);
        getIntent().putExtra(INTENT_KEY_USER_ID, userId);
        // The status is an int extra, so it must be read with getIntExtra.
        getIntent().putExtra(INTENT_KEY_AUTHEN_STATUS, userAuthenStatus);
        getIntent().putExtra(INTENT_KEY_FROM, authenFrom);
    }

    /**
     * The four forum and live keys are set only here, so a screen started through the short
     * constructor sees defaults for them: null for the strings and the caller's fallback for
     * liveType.
     */
    public AlaUserAuthenActivityConfig(Context context, String userId, int userAuthenStatus, String authenFrom,
                                       String forumName, String forumId, int liveType, String specialForumtype)
    {
        super(context);
        getIntent().putExtra(INTENT_KEY_USER_ID, userId);
        getIntent().putExtra(INTENT_KEY_AUTHEN_STATUS, userAuthenStatus);
        getIntent().putExtra(INTENT_KEY_FROM, authenFrom);

        getIntent().putExtra(INTENT_KEY_FORUM_NAME, forumName);
        getIntent().putExtra(INTENT_KEY_FORUM_ID, forumId);
        getIntent().putExtra(INTENT_KEY_LIVE_TYPE, liveType);
        // specialForumtype is passed as a string, while liveType is stored as an int extra.
        getIntent().putExtra(INTENT_KEY_SPECIAL_FORUM_TYPE, specialForumtype);
    }
}
