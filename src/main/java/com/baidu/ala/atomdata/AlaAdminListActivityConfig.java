/*
 * Builds the launch intent for the admin list screen, carrying the current live id as a string
 * under ala_live_cur_live_id.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaAdminListActivityConfig extends IntentConfig
{
    public static final String ALA_LIVE_CUR_LIVE_ID = "ala_live_cur_live_id";

    public AlaAdminListActivityConfig(Context context, String liveId)
    {
        super(context);
        getIntent().putExtra(ALA_LIVE_CUR_LIVE_ID, liveId);
    }
}
