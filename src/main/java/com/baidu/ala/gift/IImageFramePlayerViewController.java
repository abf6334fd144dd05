package com.baidu.ala.gift;

import android.view.View;

/**
 * Plays a dynamic gift's frames (task 2913083).
 */
public interface IImageFramePlayerViewController {
    View getAnimView();

    void setData(AlaDynamicGiftAndNativeData data);

    void setFrameCallback(IFrameCallback callback);

    void startAnim();

    void onDestroy();
}
