// Stands in for the host app's image memory cache; the stand-in downloads no images, so nothing is ever cached.
package com.baidu.tbadk.imageManager;

import android.graphics.Bitmap;

public class ImageMemoryCache {
    private static final ImageMemoryCache INSTANCE = new ImageMemoryCache();

    public static ImageMemoryCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getImageByUrl(String url) {
        return null;
    }

    public Bitmap getPhotoByKey(String key) {
        return null;
    }
}
