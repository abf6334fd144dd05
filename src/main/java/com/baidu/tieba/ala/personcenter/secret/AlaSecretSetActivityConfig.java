/*
 * Builds the intent that opens the privacy switch page. It carries whether the user may change the
 * setting and the lowest level allowed to, under the two keys AlaSecretSetActivity reads in
 * onCreate.
 */
package com.baidu.tieba.ala.personcenter.secret;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaSecretSetActivityConfig extends IntentConfig {
    public static final String CAN_SET_SECRET = "EXTRA_CAN_SET_SECRET";
    public static final String MIN_CAN_SET_LEVEL = "EXTRA_MIN_CAN_SET_LEVEL";

    public AlaSecretSetActivityConfig(Context context, boolean canSetSecret, int minCanSetSecretLevel) {
        super(context);
        getIntent().putExtra(CAN_SET_SECRET, canSetSecret);
        getIntent().putExtra(MIN_CAN_SET_LEVEL, minCanSetSecretLevel);
    }
}
