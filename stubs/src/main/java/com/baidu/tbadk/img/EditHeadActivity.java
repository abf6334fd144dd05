// Stands in for the host app's picture-editing page, which is not rebuilt: it answers its caller at once with the
// file it was given, unedited, under EditHeadActivityConfig.FILE_NAME.
package com.baidu.tbadk.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tbadk.core.atomData.EditHeadActivityConfig;

public class EditHeadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String file = getIntent().getStringExtra(EditHeadActivityConfig.FILE_NAME);
        setResult(RESULT_OK, new Intent().putExtra(EditHeadActivityConfig.FILE_NAME, file));
        finish();
    }
}
