/*
 * Launch configuration for the authentication explanation screen; it adds no extras to the intent.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaAuthenExplainActivityConfig extends IntentConfig
{
    public AlaAuthenExplainActivityConfig(Context context)
    {
        super(context);
    }
}
