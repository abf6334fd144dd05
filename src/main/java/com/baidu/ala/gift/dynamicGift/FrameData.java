/*
 * Holds one frame's file path and bitmap, an inSampleSize starting at 1 and an isUsed flag
 * starting false.
 */
package com.baidu.ala.gift.dynamicGift;

import android.graphics.Bitmap;

public class FrameData {
    public String filePath;
    public boolean isUsed;
    public Bitmap bitmap;
    public int inSampleSize = 1;

    public FrameData(String filePath) {
        this.filePath = filePath;
        isUsed = false;
    }
}
