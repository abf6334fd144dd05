/*
 * Receives a handler's per-frame values, its one-time halfway signal and its end.
 */
package com.baidu.ala.zan.heart;

public interface LifeCallback {
    void onUpdate(Object value);

    void onOver();

    void onHalf();
}
