/*
 * Launch configuration for the live floating window screen; it sets no extras or request code.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaLiveFloatWindowActivityConfig extends IntentConfig
{
    public AlaLiveFloatWindowActivityConfig(Context context)
    {
        super(context);
    }
}
