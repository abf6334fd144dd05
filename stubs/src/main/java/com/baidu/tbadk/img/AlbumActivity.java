// Stands in for the host app's album page, which is not rebuilt: it answers its caller at once with the picture the
// setting "tb.album" names (a file path) as "album_result", or cancelled with no such setting, and prints its answer.
package com.baidu.tbadk.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AlbumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picked = System.getProperty("tb.album");
        if (picked == null || picked.isEmpty()) {
            System.out.println("album: cancelled");
            setResult(RESULT_CANCELED);
        } else {
            WriteImagesInfo info = new WriteImagesInfo();
            info.parseJson(getIntent().getStringExtra("write_images_info"));
            ImageFileInfo file = new ImageFileInfo();
            file.setFilePath(picked);
            info.getChosedFiles().clear();
            info.getChosedFiles().add(file);
            System.out.println("album: picked " + info.toJsonString());
            setResult(RESULT_OK, new Intent().putExtra("album_result", info.toJsonString()));
        }
        finish();
    }
}
