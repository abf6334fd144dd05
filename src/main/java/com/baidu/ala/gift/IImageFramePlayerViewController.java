package com.baidu.ala.gift;

import android.view.View;

/**
 * Plays the frames of a dynamic gift or an enter effect on its view (task 2913083).
 */
public interface IImageFramePlayerViewController {
    View getAnimView();

    void setFrameCallback(IFrameCallback callback);

    void setData(AlaDynamicGiftAndNativeData data);

    void startAnim();

    void onDestroy();
}
