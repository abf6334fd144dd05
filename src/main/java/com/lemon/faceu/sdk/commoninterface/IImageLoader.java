/*
 * Declares image loading by path, from raw bytes, or synchronously from an IDiskCache.
 * Asynchronous loads report through IAsyncLoadImgListener, which cancelLoad also takes.
 */
package com.lemon.faceu.sdk.commoninterface;

import android.graphics.Bitmap;

public interface IImageLoader
{
    public void cancelLoad(String fileName, IAsyncLoadImgListener l);
    public Bitmap syncLoadFromDiskcache(final IDiskCache dc, final String fileName);
    public void asyncLoadImage(final String pathName, final byte[] img, final int type, final int inSampleSize, final IAsyncLoadImgListener listener);
    public void asyncLoadImage(final String pathName, final IAsyncLoadImgListener listener);

    public interface IAsyncLoadImgListener
    {
        public void onLoadFinish(final String pathName, final Bitmap img);
    }
}
