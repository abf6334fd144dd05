/*
 * Opens the promotion detail screen with the author id as a string extra under
 * author_live_user_id.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaPromotionDetailActivityConfig extends IntentConfig
{
    public static final String AUTHOR_LIVE_USER_ID = "author_live_user_id";

    public AlaPromotionDetailActivityConfig(Context context, String authorId)
    {
        super(context);
        getIntent().putExtra(AUTHOR_LIVE_USER_ID, authorId);
    }
}
