package com.baidu.ala.gift;

/**
 * Told the progress of a frame animation.
 */
public interface IFrameCallback {
    void onFrameStart();

    void onFrameUpdate(int frame);

    void onFrameEnd();
}
