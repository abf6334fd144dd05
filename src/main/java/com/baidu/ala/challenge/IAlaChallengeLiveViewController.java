/*
 * Declares the challenge live view controller. By extending four model callback interfaces, a
 * single object receives surrender, challenge state, all-in status and all-in request results. It
 * is set up through initData with role, visibility and publish-room flags and is given a model
 * controller, a target view and a show/hide callback. It then reacts to first frames, live info
 * updates, keyboard changes and leaving the room.
 */
package com.baidu.ala.challenge;

import android.view.ViewGroup;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.ALALivingImModel;

public interface IAlaChallengeLiveViewController extends IAlaLiveChallengeModelController.SurrenderChallengeCallback, IAlaLiveChallengeModelController.ChallengeStateCallback, IAlaLiveChallengeModelController.AllInStatusCallback, IAlaLiveChallengeModelController.AllInRequestCallback {
    void initData(boolean isAnchor, ALALivingImModel alaLivingImModel, boolean isVisible, boolean isPublishRoom);

    boolean isActive();

    void onDestroy();

    void onKeyboardVisibilityChanged(boolean show);

    void onQuiteCurrentLiveRoom();

    void setAlaChallengeLiveChangedCallBack(IAlaChallengeLiveViewCallBack alaChallengeLiveViewCallBack);

    void setChallengeController(IAlaLiveChallengeModelController controller);

    void setTargetView(ViewGroup targetView);

    void onFirstFrame(int frameWidth);

    void onMasterPlayerFirstFrame();

    void updateLiveInfo(AlaLiveShowData data);

    /** Where the room was opened from. */
    void setFromType(String fromType);

    /** The screen size changed: the challenge player is laid out again. */
    void notifyScreenSizeChanged();
}
