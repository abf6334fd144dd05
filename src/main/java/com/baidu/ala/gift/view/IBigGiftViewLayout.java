/*
 * View contract to start, stop and release a big-gift animation.
 */
package com.baidu.ala.gift.view;

public interface IBigGiftViewLayout {

    void setBigGiftCallBack(IBigGiftCallBack callBack);

    void startAnim();

    void stopAnim();

    void onDestroy();
}
