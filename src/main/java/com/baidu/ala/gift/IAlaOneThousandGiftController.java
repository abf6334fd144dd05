/*
 * Contract for a gift-window controller: it receives live-show data and user-state updates, shows
 * the window, reports whether it is showing and whether a dynamic image has been downloaded,
 * reports charge and dismiss events through the callback, and is released with destroy().
 */
package com.baidu.ala.gift;

import com.baidu.ala.data.AlaLiveShowData;

public interface IAlaOneThousandGiftController {

    void setOnOneThousandGiftCallBack(OneThousandGiftCallBack callBack);

    public void destroy();

    public void updateLiveInfo(AlaLiveShowData alaLiveShowData);

    public void updateUserStatus(boolean isUserStateError);

    public void showOneThousandGiftWindow();

    public boolean isShowing();

    public boolean isDynamicGiftDownloaded(String dynamicImg);

    public interface OneThousandGiftCallBack {
        void onChargeSucceedButNotSendGift(); //充值成功但礼物未发送时回调

        void onDismiss(boolean hasGiftSent); //当界面dismiss时回调 参数代表礼物是否发送
    }
}
