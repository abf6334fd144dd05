/*
 * Declares a PK controller for a live room. It is set up through initData with an IM model and
 * anchor and playing flags, and it follows the room through entering, info and status updates,
 * visibility changes, quitting and destroy. It also exposes the match actions: start, quit,
 * surrender, fetch result and reset to idle. The view being hidden is reported back through the
 * nested callback given to setPKControllerCallBack.
 */
package com.baidu.ala.cardpk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.ALALivingImModel;

/**
 * PK控制器
 */
public interface IAlaLiveRoomPkController {

    /**
     * 初始化数据
     */
    public void initData(ALALivingImModel imModel, boolean isAnchor, boolean isPlaying);

    public boolean isPking();

    public void onEnterCurrentLiveRoom(ViewGroup mRootView, AlaLiveShowData data);

    public void onQuiteCurrentLiveRoom();

    public void onUpdateLiveInfo(AlaLiveShowData data);

    public void onUpdateLive(int status);

    public void setVisible(int visibility);

    public void onDestroy();

    public void setPKControllerCallBack(PKControllerCallBack pKControllerCallBack);

    public void setCanVisible(boolean canvisilble);

    public void startPkMatch();

    public void quitPkMatch();

    public void surrenderPkMatch();

    public void getPkResult();

    public void resetPkToIdel();

    public View getRootView();

    public void pkViewHideCallBack();

    public interface PKControllerCallBack {
        void pKViewHideCallBack();
    }
}
