/*
 * Owns one RelativeLayout that every gift player draws into, and routes each show-gift message to
 * one path: big, graffiti, dynamic frames, or the combo slots, with paster gifts also handed to
 * the paster manager. Dynamic gifts wait in a queue here and play one at a time, because the frame
 * player's end callback starts the next one. The graffiti, small and big managers are given this
 * controller when they are built. The message listener is registered in the constructor and is
 * unregistered only by onDestroy, which must be called to stop the panel hearing gifts.
 */
package com.baidu.ala.gift;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.dynamicGift.AlaImageFramePlayerController;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.gift.graffitiGift.AlaGraffitiGiftManager;
import com.baidu.ala.gift.pasterGift.AlaPasterGiftManager;
import com.baidu.ala.gift.smallgift.AlaShowSmallGiftManager;
import com.baidu.ala.gift.view.IBigGiftViewLayout;
import com.baidu.tieba.ala.liveroom.controller.AudienceBaseController;

import java.util.LinkedList;

/**
 * The live room's gift show panel (task 2913028). It hears every gift to show (2913031) and plays it the way its
 * kind says: the yacht and the car as big gifts (the other players pause meanwhile), graffiti gifts at their drawn
 * points, dynamic gifts as frames once their zip is on the device, and the rest in the two combo slots, a paster
 * gift also laid over the live.
 */
public class AlaGiftViewPanelController implements IAlaGiftPanelController, AudienceBaseController.SmallGiftController {
    private static final String GIFT_ID_YACHT = "10161";
    private static final String GIFT_ID_CAR = "10162";

    /**
     * Its onConfigurationChanged override passes rotations on to the small gift manager.
     */
    private final RelativeLayout mContainer;
    private final AlaShowSmallGiftManager mSmallGiftManager;
    private final AlaGraffitiGiftManager mGraffitiGiftManager;
    private final AlaPasterGiftManager mPasterGiftManager;
    private final AlaShowBigGiftManager mBigGiftManager;
    private final AlaImageFramePlayerController mDynamicGiftPlayer;
    /**
     * First in, first out: showGift adds at the tail and playNextDynamicGift polls from the head.
     */
    private final LinkedList<AlaDynamicGiftAndNativeData> mDynamicGiftQueue = new LinkedList<>();

    private final CustomMessageListener mShowGiftListener = new CustomMessageListener(2913031) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage.getData() instanceof AlaShowGiftData) {
                showGift((AlaShowGiftData) responsedMessage.getData());
            }
        }
    };

    public AlaGiftViewPanelController(AlaGiftInitConfig config) {
        Context context = config.context;
        mContainer = new RelativeLayout(context) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                mSmallGiftManager.onConfigurationChanged();
            }
        };
        mDynamicGiftPlayer = new AlaImageFramePlayerController(context);
        mDynamicGiftPlayer.setFrameCallback(new IFrameCallback() {
            @Override
            public void onFrameStart() {
            }

            @Override
            public void onFrameUpdate(int frame) {
            }

            // Each finished animation starts the next queued gift; with an empty queue poll
            // returns null and the player stays idle.
            @Override
            public void onFrameEnd() {
                playNextDynamicGift();
            }
        });
        // The frame player's view is added first, so any view added to the container later is
        // drawn above it.
        addViewToContainer(mDynamicGiftPlayer.getAnimView());
        mGraffitiGiftManager = new AlaGraffitiGiftManager(context, this);
        mSmallGiftManager = new AlaShowSmallGiftManager(context, this);
        mPasterGiftManager = new AlaPasterGiftManager();
        mBigGiftManager = new AlaShowBigGiftManager(context, this);
        MessageManager.getInstance().registerListener(mShowGiftListener);
    }

    private void showGift(AlaShowGiftData data) {
        // A message without a gift item is ignored.
        if (data.giftItem == null) {
            return;
        }
        // The checks run in order: a yacht or car plays big even if it has graffiti data, graffiti
        // comes before dynamic, and everything else falls to the combo slots.
        if (isBigGift(data)) {
            // The combo slots and graffiti are interrupted before the big gift is added;
            // onRecoveryView resumes them afterwards.
            mSmallGiftManager.onInterruptView();
            mGraffitiGiftManager.onInterruptView();
            mBigGiftManager.addGiftItem(data);
            mBigGiftManager.showHeadBigGiftView();
        } else if (data.giftItem.mGraffitiData != null) {
            mGraffitiGiftManager.addGraffitiGift(data);
        } else if (AlaGiftManager.getInstance().isDynamicGift(data.giftId) && AlaGiftManager.getInstance().isDynamicGiftDownloaded(data.giftId)) {
            mDynamicGiftQueue.add(AlaGiftManager.getInstance().getDynamicGiftByGiftId(data.giftId));
            // Playback starts only when the player is idle; otherwise onFrameEnd picks the gift up
            // later, so three gifts arriving during one animation play in arrival order.
            if (!mDynamicGiftPlayer.isPlaying()) {
                playNextDynamicGift();
            }
            // The sender view of a dynamic gift is shown in a combo slot only when the data asks
            // for it.
            if (data.isShowSmallGiftSenderView()) {
                mSmallGiftManager.addSmallGift(data);
            }
        } else {
            if (AlaGiftManager.getInstance().isPasterGift(data.giftId)) {
                mPasterGiftManager.addPasterGift(data);
            }
            mSmallGiftManager.addSmallGift(data);
        }
    }

    private void playNextDynamicGift() {
        AlaDynamicGiftAndNativeData gift = mDynamicGiftQueue.poll();
        if (gift != null) {
            mDynamicGiftPlayer.setData(gift);
            mDynamicGiftPlayer.startAnim();
        }
    }

    /** The yacht and the car play as big gifts. */
    public boolean isBigGift(AlaShowGiftData data) {
        // The constants are the receivers of equals, so a null giftId is simply not big.
        return data != null && (GIFT_ID_YACHT.equals(data.giftId) || GIFT_ID_CAR.equals(data.giftId));
    }

    public void addViewToContainer(View view) {
        // Skips null views and views that already have a parent, so adding the same view twice is
        // harmless and addView is never asked to take a child that belongs elsewhere; views
        // without layout params fill the container.
        if (view != null && view.getParent() == null) {
            mContainer.addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeSmallViewFromContainer() {
        mContainer.removeView(mSmallGiftManager.getSmallGiftAnimView());
    }

    public void removeBigViewFromContainer() {
        // Walks backwards so removeViewAt does not shift children not yet visited; every
        // IBigGiftViewLayout child is removed, not only the first.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i) instanceof IBigGiftViewLayout) {
                mContainer.removeViewAt(i);
            }
        }
    }

    /** After a big gift: the combo slots and graffiti play again. */
    public void onRecoveryView() {
        mSmallGiftManager.onRecoveryView();
        mGraffitiGiftManager.onRecoveryView();
    }

    @Override
    public View getGiftShowPanelView() {
        return mContainer;
    }

    @Override
    public View getSmallGiftAnimView() {
        return mSmallGiftManager.getSmallGiftAnimView();
    }

    /** The senders shown with a big gift move up by the offset (the keyboard or the quick gift panel). */
    @Override
    public void updateUserInfoBottomOffset(int offset) {
        mBigGiftManager.updateUserInfoBottomOffset(offset);
    }

    @Override
    public void setSmallGiftMode(boolean isLandscape) {
        mSmallGiftManager.setMode(isLandscape);
    }

    @Override
    public void updateParamWhenShowPanelChanged(boolean show) {
        mSmallGiftManager.updateParamWhenShowPanelChanged(show);
    }

    /** Opens the gift picker (2002001) for the live of showData, on its first category and gift. */
    @Override
    public void showPanel(AlaLiveShowData showData, boolean fromChatTab) {
        // The anchor and live info are required; the login user is optional, and without one block
        // defaults to 0, the level to -1 and the new price strategy to false.
        if (showData == null || showData.mUserInfo == null || showData.mLiveInfo == null) {
            return;
        }
        AlaLiveUserInfoData loginUser = showData.mLoginUserInfo;
        AlaGiftListActivityConfig config = new AlaGiftListActivityConfig(mContainer.getContext(), String.valueOf(showData.mUserInfo.userId),
                showData.mUserInfo.userName, String.valueOf(showData.mLiveInfo.live_id), loginUser == null ? 0 : loginUser.isBlock,
                showData.sceneFrom, showData.mLiveInfo.appId, showData.canSendGraffitiGift(), -1, -1, loginUser != null && loginUser.isNewGiftPriceStrategy,
                showData.isFamilyMember(), loginUser == null ? -1 : loginUser.levelId, showData.canSendPasterGift());
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(mShowGiftListener);
        // The queue is cleared before the player is destroyed, so an end callback arriving late
        // polls null and starts nothing.
        mDynamicGiftQueue.clear();
        mDynamicGiftPlayer.onDestroy();
        mBigGiftManager.onDestroy();
        mGraffitiGiftManager.onDestroy();
        mPasterGiftManager.onDestory();
        mSmallGiftManager.onDestroy();
        // The container is emptied last, after each manager has done its own teardown.
        mContainer.removeAllViews();
    }
}
