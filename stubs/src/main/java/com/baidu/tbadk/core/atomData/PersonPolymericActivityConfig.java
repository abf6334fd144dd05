// Stands in for the host app's config of a user's home page.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class PersonPolymericActivityConfig extends IntentConfig {
    public PersonPolymericActivityConfig(Context context) {
        super(context);
    }

    public PersonPolymericActivityConfig createNormalConfig(long userId, boolean isMine, boolean isBigV) {
        getIntent().putExtra("user_id", userId);
        getIntent().putExtra("is_mine", isMine);
        return this;
    }
}
