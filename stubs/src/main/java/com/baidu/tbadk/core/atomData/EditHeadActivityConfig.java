// Stands in for the host app's config of the picture-editing screen, which crops a picked picture and returns the
// edited file under FILE_NAME; the host's screen is not rebuilt.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class EditHeadActivityConfig extends IntentConfig {
    public static final String FILE_NAME = "file_name";

    public EditHeadActivityConfig(Context context, int requestCode, String fileName) {
        super(context);
        getIntent().putExtra(FILE_NAME, fileName);
        setRequestCode(requestCode);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
