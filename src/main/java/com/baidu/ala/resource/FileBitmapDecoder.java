package com.baidu.ala.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files, sampled down to about the frame size they are drawn at.
 */
public class FileBitmapDecoder implements IBitmapDecoder<String> {
    private final int width;
    private final int height;

    public FileBitmapDecoder(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // The largest power of two that keeps the image at least the frame size.
        int sample = 1;
        while (this.width > 0 && this.height > 0 && bounds.outWidth / (sample * 2) >= this.width && bounds.outHeight / (sample * 2) >= this.height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
