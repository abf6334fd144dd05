// Stands in for the host app's bitmap cache: decodes a drawable resource of the application.
package com.baidu.tbadk.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class BitmapResourceUtil {
    public static Bitmap getBitmap(int resId, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeResource(TbadkCoreApplication.getInst().getResources(), resId, options);
    }
}
