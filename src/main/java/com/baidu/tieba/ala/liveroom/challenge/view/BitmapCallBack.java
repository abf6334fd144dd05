/*
 * Single-method callback that receives a Bitmap once one is ready.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.graphics.Bitmap;

public interface BitmapCallBack {
    void onBitmapReady(Bitmap bitmap);
}
