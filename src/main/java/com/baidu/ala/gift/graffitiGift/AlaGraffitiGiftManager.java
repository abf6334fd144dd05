/*
 * Queues graffiti gifts and feeds them one at a time to a single AlaGraffitiViewHolder, which
 * draws onto a full-screen AlaGiftGraffitiShowView placed in the panel controller's container.
 * Each event that may free the holder calls handleNextGift: a new gift, the holder's end callback,
 * or recovery after an interrupt. handleNextGift dequeues only while the holder is ready and no
 * interrupt is set.
 */
package com.baidu.ala.gift.graffitiGift;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.AlaGiftViewPanelController;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tbadk.core.TbadkCoreApplication;

import java.util.ArrayList;

public class AlaGraffitiGiftManager {
    private AlaGraffitiViewHolder mViewHolder;
    private AlaGiftGraffitiShowView mRootView;
    private AlaGiftViewPanelController mShowGiftManager;
    private Context mContext;
    /**
     * Set by onInterruptView and cleared by onRecoveryView or onDestroy; while true, queued gifts
     * wait but a gift already playing keeps running.
     */
    private boolean isInterruptByShowBigGift = false;
    /**
     * The holder calls this after its views are cleared and it is ready again, so the next waiting
     * gift starts.
     */
    private AlaGraffitiViewHolder.OnGraffitiShowEndListener mGraffitiListener = new AlaGraffitiViewHolder.OnGraffitiShowEndListener() {

        @Override
        public void onEnd() {
            handleNextGift();
        }
    };
    private ArrayList<AlaShowGiftData> giftWaitQueue = new ArrayList<>();

    public AlaGraffitiGiftManager(Context context, AlaGiftViewPanelController showGiftManager) {
        mContext = context;
        mShowGiftManager = showGiftManager;
        initView();
    }

    private void initView() {
        mRootView = new AlaGiftGraffitiShowView(mContext);
        mViewHolder = new AlaGraffitiViewHolder(mRootView, mContext);
        mViewHolder.setOnGraffitiEndListener(mGraffitiListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRootView.setLayoutParams(lp);
        mShowGiftManager.addViewToContainer(mRootView);

    }

    public void onRecoveryView() {
        isInterruptByShowBigGift = false;
        mShowGiftManager.addViewToContainer(mRootView);
        handleNextGift();
    }

    /**
     * Gifts without a user id or gift id are dropped. The current account's own gifts go to the
     * head of the queue, ahead of other users' gifts already waiting.
     */
    public void addGraffitiGift(AlaShowGiftData showGiftData) {
        if (showGiftData == null || StringUtils.isNull(showGiftData.userId)
            || StringUtils.isNull(showGiftData.giftId)) {
            return;
        }
        if (showGiftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
            giftWaitQueue.add(0, showGiftData);
        } else {
            giftWaitQueue.add(showGiftData);
        }
        handleNextGift();
    }

    private void handleNextGift() {
        // A shown gift leaves the holder not ready, which ends the recursion. A null entry, or one
        // the holder skips for lacking graffiti data, leaves it ready, so the loop takes the next
        // entry.
        if (!giftWaitQueue.isEmpty() && !isInterruptByShowBigGift && mViewHolder.isReady()) {
            AlaShowGiftData data = giftWaitQueue.remove(0);
            if (data != null) {
                data.setSendTime(System.currentTimeMillis());
                setAndShowSmallGift(data);
                handleNextGift();
            } else {
                handleNextGift();
            }

        }
    }

    private void setAndShowSmallGift(AlaShowGiftData smallItem) {
        if (mViewHolder.isReady()) {
            mViewHolder.onStartView(smallItem);
        }
    }

    public void onInterruptView() {
        isInterruptByShowBigGift = true;
    }

    /**
     * The queue is kept; only the holder's timers and views and the interrupt flag are reset.
     */
    public void onDestroy() {
        if (mViewHolder != null) {
            mViewHolder.destory();
        }
        isInterruptByShowBigGift = false;
    }
}
