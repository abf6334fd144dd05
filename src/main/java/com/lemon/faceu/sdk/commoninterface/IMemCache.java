/*
 * Declares a string-keyed in-memory store for Bitmap objects.
 */
package com.lemon.faceu.sdk.commoninterface;

import android.graphics.Bitmap;

public interface IMemCache
{
    public Bitmap getBitmapFromCache(String key);
    public void putBitmapToCache(String key, Bitmap value);
}
