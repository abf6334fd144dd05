// Stands in for the host app's config of a user's person page (the host's own screen).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class PersonPolymericActivityConfig extends IntentConfig {
    public PersonPolymericActivityConfig(Context context) {
        super(context);
    }

    public PersonPolymericActivityConfig createNormalConfig(long userId, boolean isSelf, boolean isBigV) {
        getIntent().putExtra("user_id", userId);
        getIntent().putExtra("is_self", isSelf);
        getIntent().putExtra("is_bigv", isBigV);
        return this;
    }
}
