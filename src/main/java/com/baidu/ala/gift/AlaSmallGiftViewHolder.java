/*
 * Drives one small-gift slot, where mCurrentShowGiftData holds the gift on screen and null means
 * the slot is free. Visible changes go through mHandler messages: SHOW_GIFT_FLAG runs the enter
 * animation, UPDATE_GIFT_VIEW steps the count and HIDE_GIFT_VIEW starts the exit. clearHandlerData
 * can cancel all three at once. mCheckGiftTask polls every second and sends HIDE_GIFT_VIEW once no
 * count has changed for MAX_COMBO_SHOW_TIME. The view's animation callbacks keep the count moving
 * and, after the exit animation, free the slot and ask the manager for the next gift.
 */
package com.baidu.ala.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.smallgift.AlaShowSmallGiftManager;
import com.baidu.ala.gift.smallgift.AlaSmallGiftView;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaSmallGiftViewHolder {
    /**
     * Delay in milliseconds before the next UPDATE_GIFT_VIEW after a count step, or between
     * re-checks once every count is shown.
     */
    private static final int POPUP_GIFT_NUM_DURATION = 240;
    private static final int SHOW_GIFT_FLAG = 1;
    private static final int UPDATE_GIFT_VIEW = 2;
    private static final int HIDE_GIFT_VIEW = 3;

    /**
     * Set after construction through setSmallGiftShowCallBack; each use checks it for null.
     */
    ISmallGiftShowCallBack mCallBack;
    AlaShowGiftData mCurrentShowGiftData;

    private AlaSmallGiftView mSmallGiftView;
    /**
     * Set when hideSmallGiftView starts the exit animation; outerAnimEnd frees the slot only while
     * it is true.
     */
    private boolean mIsHiding;

    public AlaSmallGiftViewHolder(AlaSmallGiftView smallGiftView) {
        mSmallGiftView = smallGiftView;
        mSmallGiftView.setSmallAnimCallBack(smallAnimCallBack);
    }

    public boolean isReady() {
        return mCurrentShowGiftData == null;
    }

    /**
     * False for an empty slot or a gift with no userId.
     */
    public boolean isShowedMyGift() {
        return mCurrentShowGiftData != null && !StringUtils.isNull(mCurrentShowGiftData.userId) ?
                (mCurrentShowGiftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) : false;
    }

    /**
     * False when the slot is empty, so only a busy slot can be taken over.
     */
    public boolean isPriorityHigh(final AlaShowGiftData giftData) {
        return giftData != null && mCurrentShowGiftData != null
                && giftData.priority > mCurrentShowGiftData.priority;
    }

    /**
     * Works only on a hidden, empty slot; it claims the slot at once but shows the view through a
     * message and starts hide polling a second later.
     */
    public boolean onStartView(AlaShowGiftData giftData) {
        boolean isShow = false;
        if (mSmallGiftView != null && mSmallGiftView.getVisibility() != View.VISIBLE && mCurrentShowGiftData == null
                && giftData != null && !StringUtils.isNull(giftData.userId) && !StringUtils.isNull(giftData.giftId)) {
            mCurrentShowGiftData = giftData;
            mHandler.sendEmptyMessage(SHOW_GIFT_FLAG);
            mHandler.postDelayed(mCheckGiftTask, 1000);
            isShow = true;
        }
        return isShow;
    }

    /**
     * Cancels pending messages and the timer before returning the old gift to the queue, so
     * nothing stale acts on the new gift; the new gift is shown without the enter animation and
     * counting starts right away.
     */
    public void resetSmallGiftViewData(final AlaShowGiftData giftData) {
        clearHandlerData();
        if (mCallBack != null) {
            mCallBack.onCurGiftBackToQueue(mCurrentShowGiftData);
            mCurrentShowGiftData = null;
        }
        mIsHiding = false;
        mCurrentShowGiftData = giftData;
        mSmallGiftView.setVisibility(View.VISIBLE);
        mSmallGiftView.setTag(mCurrentShowGiftData.generateKey());
        mSmallGiftView.setData(mCurrentShowGiftData);
        mHandler.postDelayed(mCheckGiftTask, 1000);
        mHandler.sendEmptyMessage(UPDATE_GIFT_VIEW);
    }

    /**
     * The view is hidden without an exit animation, so outerAnimEnd does not run and the slot is
     * freed here only when a callback is set.
     */
    public void onInterruptView() {
        if (mCurrentShowGiftData != null) {
            clearHandlerData();
            mSmallGiftView.setVisibility(View.GONE);
            if (mCallBack != null) {
                mCallBack.onCurGiftBackToQueue(mCurrentShowGiftData);
                mCurrentShowGiftData = null;
            }
        }
    }

    public void onRecoveryView() {
        if (mCallBack != null) {
            mCallBack.onShowNextGift();
        }
    }

    /**
     * The slot follows the screen: a landscape slot is the narrow one.
     */
    public void onConfigurationChanged() {
        mSmallGiftView.setMode(UtilHelper.getRealScreenOrientation(mSmallGiftView.getContext()) == 2);
    }

    public void onDestroy() {
        clearHandlerData();
        if (mSmallGiftView != null) {
            mSmallGiftView.onDestroy();
        }
    }

    /**
     * Cancels the hide timer and all three message kinds.
     */
    private void clearHandlerData() {
        mHandler.removeCallbacks(mCheckGiftTask);
        mHandler.removeMessages(SHOW_GIFT_FLAG);
        mHandler.removeMessages(UPDATE_GIFT_VIEW);
        mHandler.removeMessages(HIDE_GIFT_VIEW);
    }

    /**
     * Changes the shown gift in place, so the next UPDATE_GIFT_VIEW sees the larger giftCnt and
     * keeps counting.
     */
    public boolean mergeCurrentShowGift(final AlaShowGiftData giftData) {
        boolean isMerged = false;
        if (mCurrentShowGiftData != null && !StringUtils.isNull(mCurrentShowGiftData.userId)
                && !StringUtils.isNull(mCurrentShowGiftData.giftId)
                && isCanMergeGift(mCurrentShowGiftData, giftData)) {
            isMerged = true;
            mergeGiftData(mCurrentShowGiftData, giftData);
        }
        return isMerged;
    }

    private boolean isCanMergeGift(final AlaShowGiftData beforeData, final AlaShowGiftData afterData) {
        return beforeData != null && !StringUtils.isNull(beforeData.userId) && !StringUtils.isNull(beforeData.giftId)
                && beforeData.userId.equals(afterData.userId)
                && beforeData.giftId.equals(afterData.giftId)
                && Math.abs(afterData.getSendTime() - beforeData.getSendTime()) <= AlaShowSmallGiftManager.MAX_COMBO_SHOW_TIME;
    }

    private void mergeGiftData(AlaShowGiftData beforeData, AlaShowGiftData afterData) {
        beforeData.giftCnt += afterData.giftCnt;
        beforeData.setSendTime(afterData.getSendTime());
    }

    final void showSmallGiftView() {
        if (mCurrentShowGiftData != null) {
            mIsHiding = false;
            mSmallGiftView.setVisibility(View.VISIBLE);
            mSmallGiftView.setTag(mCurrentShowGiftData.generateKey());
            mSmallGiftView.setData(mCurrentShowGiftData);
            mSmallGiftView.showSmallGiftView();
        }
    }

    final void hideSmallGiftView() {
        mIsHiding = true;
        mSmallGiftView.hideSmallGiftView();
    }

    /**
     * Steps the shown count by one and stamps the send time; once curGiftCnt reaches giftCnt it
     * re-posts itself every 240 ms so merged counts continue. With giftCnt 3 the view shows 1, 2,
     * 3, and giftNumAnimEnd posts each next step.
     */
    final void updateSmallGiftViewCountData() {
        if (mSmallGiftView.getVisibility() == View.VISIBLE) {
            mSmallGiftView.clearAnimation();
            if (mCurrentShowGiftData != null) {
                if (mCurrentShowGiftData.curGiftCnt >= mCurrentShowGiftData.giftCnt) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_GIFT_VIEW, POPUP_GIFT_NUM_DURATION);
                } else {
                    mCurrentShowGiftData.setSendTime(System.currentTimeMillis());
                    mCurrentShowGiftData.curGiftCnt++;
                    mSmallGiftView.updateGiftData(mCurrentShowGiftData.giftCnt, mCurrentShowGiftData.curGiftCnt);
                }
            }
        }
    }

    /**
     * Every visible change goes through this handler so clearHandlerData can cancel it; returning
     * false leaves the message unconsumed.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_GIFT_FLAG:
                    showSmallGiftView();
                    break;
                case UPDATE_GIFT_VIEW:
                    updateSmallGiftViewCountData();
                    break;
                case HIDE_GIFT_VIEW:
                    hideSmallGiftView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    // hides the view once no new combo has arrived for MAX_COMBO_SHOW_TIME, otherwise checks again each second
    Runnable mCheckGiftTask = new Runnable() {
        @Override
        public void run() {
            // With no gift the task does not reschedule itself, so polling ends when the slot is
            // freed.
            if (mCurrentShowGiftData != null) {
                long nowTime = System.currentTimeMillis();
                // With the last count step at t=10000, checks at t=12000 reschedule and the first
                // check at or after t=13000 hides.
                if (nowTime - mCurrentShowGiftData.getSendTime() >= AlaShowSmallGiftManager.MAX_COMBO_SHOW_TIME) {
                    // Pending count and show messages are dropped so they do not act on a view
                    // that is leaving.
                    mHandler.removeMessages(UPDATE_GIFT_VIEW);
                    mHandler.removeMessages(SHOW_GIFT_FLAG);
                    mHandler.sendEmptyMessage(HIDE_GIFT_VIEW);
                } else {
                    mHandler.postDelayed(mCheckGiftTask, 1000);
                }
            }
        }
    };

    private AlaSmallGiftView.ISmallAnimCallBack smallAnimCallBack = new AlaSmallGiftView.ISmallAnimCallBack() {
        @Override
        public void enterAnimEnd() {
            mHandler.sendEmptyMessage(UPDATE_GIFT_VIEW);
        }

        @Override
        public void outerAnimEnd(View view) {
            // Ignores exit-animation ends that hideSmallGiftView did not start.
            if (!mIsHiding) {
                return;
            }
            mIsHiding = false;
            view.setVisibility(View.GONE);
            view.clearAnimation();
            // The slot is freed before onShowNextGift so the manager's readiness check sees it as
            // free.
            mCurrentShowGiftData = null;
            if (mCallBack != null) {
                mCallBack.onShowNextGift();
            }
        }

        @Override
        public void giftNumAnimEnd() {
            mHandler.sendEmptyMessageDelayed(UPDATE_GIFT_VIEW, POPUP_GIFT_NUM_DURATION);
        }
    };

    public void setSmallGiftShowCallBack(ISmallGiftShowCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ISmallGiftShowCallBack {
        void onShowNextGift();

        void onCurGiftBackToQueue(AlaShowGiftData giftData);
    }
}
