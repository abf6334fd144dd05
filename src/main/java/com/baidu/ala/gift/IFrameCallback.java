package com.baidu.ala.gift;

/**
 * Told by the image-frame player when a run starts, at each frame, and when it ends.
 */
public interface IFrameCallback {
    void onFrameStart();

    void onFrameUpdate(int frame);

    void onFrameEnd();
}
