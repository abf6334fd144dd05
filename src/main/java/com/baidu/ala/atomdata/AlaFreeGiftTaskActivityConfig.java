/*
 * Launch configuration that opens the free gift task screen for a result under request code 25027.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaFreeGiftTaskActivityConfig extends IntentConfig {

    public static final String NEED_SHOW_GIFT_PANEL = "need_show_gift_panel";

    public AlaFreeGiftTaskActivityConfig(Context context) {
        super(context);
        // The calling activity's result handler can match the reply by this code.
        setRequestCode(25027);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
