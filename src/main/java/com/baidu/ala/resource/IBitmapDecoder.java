package com.baidu.ala.resource;

import android.graphics.Bitmap;

/**
 * Turns one frame source (a file path, for example) into a bitmap; null when it can't.
 */
public interface IBitmapDecoder<T> {
    Bitmap decodeBitmap(T source);
}
