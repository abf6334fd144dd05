/*
 * Launch configuration that passes only the context, adding no intent extras or request code.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaZMAuthVerifyActivityConfig extends IntentConfig
{
    public AlaZMAuthVerifyActivityConfig(Context context) {
        super(context);
    }
}
