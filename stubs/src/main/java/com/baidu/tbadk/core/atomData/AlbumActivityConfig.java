// Stands in for the host app's config of the album screen, which picks pictures and returns them as "album_result".
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlbumActivityConfig extends IntentConfig {
    public AlbumActivityConfig(Context context, String writeImagesInfo, boolean singleChoice, boolean needEdit) {
        super(context);
        getIntent().putExtra("write_images_info", writeImagesInfo);
        getIntent().putExtra("single_choice", singleChoice);
        getIntent().putExtra("need_edit", needEdit);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
