package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

import java.io.Serializable;

/**
 * Opens the detail of an enter effect for a result; the effect goes as a serializable extra, with the id of the
 * effect in use.
 */
public class AlaEnterEffectDetailActivityConfig extends IntentConfig {
    public AlaEnterEffectDetailActivityConfig(Context context, Serializable effectData, String selectedEffectId, int requestCode) {
        super(context);
        getIntent().putExtra("key_effect_data", effectData);
        getIntent().putExtra("key_selected_effect_id", selectedEffectId);
        setRequestCode(requestCode);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
