// Stands in for the host app's config of the album screen, which picks pictures and returns them as "album_result".
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlbumActivityConfig extends IntentConfig {
    public AlbumActivityConfig(Context context, String writeImagesInfo, String callFrom, boolean singleChoice) {
        super(context);
        getIntent().putExtra("write_images_info", writeImagesInfo);
        getIntent().putExtra("from", callFrom);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
