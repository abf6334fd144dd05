/*
 * Callback for a big-gift animation: start, each frame index, then end.
 */
package com.baidu.ala.gift.view;

public interface IBigGiftCallBack {

    void onStart();

    void onUpdate(int frameIndex);

    void onEnd();
}
