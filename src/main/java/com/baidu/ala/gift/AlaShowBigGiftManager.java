/*
 * Queues big-gift events and plays them one at a time as animated overlays inside the controller's
 * container. addGiftItem stores each valid gift in mBigGiftShowList and its count in
 * mBigGiftRepeatList. The two lists stay in step index by index. handleNextGift takes one play at
 * a time through removeBigGift and hands it to showBigGiftView. The layout's callback keeps the
 * loop going: onEnd removes the view and calls handleNextGift again. Once the queue is empty, the
 * controller is told to recover its views and the big view is removed.
 */
package com.baidu.ala.gift;

import android.content.Context;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.biggift.AlaBigGiftCarLayout;
import com.baidu.ala.gift.biggift.AlaBigGiftYachtLayout;
import com.baidu.ala.gift.view.IBigGiftCallBack;
import com.baidu.tbadk.core.TbadkCoreApplication;

import java.util.ArrayList;

public class AlaShowBigGiftManager {
    private Context mContext;
    /**
     * Set only by bigGiftCallBack (true in onStart, false in onEnd); showHeadBigGiftView reads it
     * so a second play is not started over a running one.
     */
    boolean isBigGiftShowing;
    /**
     * Parallel to mBigGiftRepeatList: entry i there holds how many plays are left for entry i
     * here.
     */
    private ArrayList<AlaShowGiftData> mBigGiftShowList;
    private ArrayList<Long> mBigGiftRepeatList;
    AlaGiftViewPanelController mShowGiftManager;
    private AlaBigGiftCarLayout mBigGiftCarLayout;
    private AlaBigGiftYachtLayout mBigGiftYachtLayout;
    /**
     * Counts retries after OutOfMemoryError; it is reset only in the constructor and onDestroy, so
     * at most one retry happens between them.
     */
    private int tryCount = 0;

    public AlaShowBigGiftManager(Context context, AlaGiftViewPanelController showGiftManager) {
        this.mContext = context;
        this.mShowGiftManager = showGiftManager;
        mBigGiftShowList = new ArrayList<>();
        mBigGiftRepeatList = new ArrayList<>();
        tryCount = 0;
    }

    /**
     * Null data or a missing userId or giftId is dropped, as is a giftCnt of zero or less; giftCnt
     * 3 adds one entry with repeat 3, which plays three times.
     */
    public void addGiftItem(final AlaShowGiftData giftData) {
        if (giftData != null && !StringUtils.isNull(giftData.userId) && !StringUtils.isNull(giftData.giftId)) {
            long repeat = giftData.giftCnt;
            if (repeat > 0) {
                mBigGiftShowList.add(giftData);
                mBigGiftRepeatList.add(repeat);
            }
        }
    }

    /**
     * Nothing happens while an animation runs, because its onEnd callback advances the queue
     * itself.
     */
    public void showHeadBigGiftView() {
        if (!isBigGiftShowing()) {
            handleNextGift();
        }
    }

    /**
     * On an empty queue, onRecoveryView goes to the controller before the big view is removed.
     */
    final void handleNextGift() {
        if (mBigGiftShowList.isEmpty()) {
            mShowGiftManager.onRecoveryView();
            handleFinish();
        } else {
            AlaShowGiftData giftData = removeBigGift();
            if (giftData == null) {
                handleNextGift();
            } else {
                showBigGiftView(giftData);
            }
        }
    }

    /**
     * Decrements the head's remaining count and removes the entry only on its last play, returning
     * the same object each time; repeat 3 returns the head with 2 left, then 1, then removes it
     * from both lists.
     */
    private AlaShowGiftData removeBigGift() {
        if (mBigGiftShowList.isEmpty()) {
            return null;
        }
        long remaining = mBigGiftRepeatList.get(0);
        if (remaining <= 1) {
            mBigGiftRepeatList.remove(0);
            return mBigGiftShowList.remove(0);
        }
        mBigGiftRepeatList.set(0, remaining - 1);
        return mBigGiftShowList.get(0);
    }

    private void handleFinish() {
        mShowGiftManager.removeBigViewFromContainer();
    }

    /**
     * Only the two giftIds checked below start an animation; any other id shows nothing and starts
     * no callback from here.
     */
    private void showBigGiftView(AlaShowGiftData data) {
        if (data != null) {
            try {
                // 10161: yacht animation, 10162: car animation
                if (Integer.parseInt(data.giftId) == 10161) {
                    if (mBigGiftYachtLayout == null) {
                        mBigGiftYachtLayout = new AlaBigGiftYachtLayout(mContext);
                    }
                    // The layout is added to the container before its data and callback are set
                    // and startAnim runs; onEnd removes it again so each play re-adds it.
                    mShowGiftManager.addViewToContainer(mBigGiftYachtLayout);
                    mBigGiftYachtLayout.setData(data);
                    mBigGiftYachtLayout.setBigGiftCallBack(bigGiftCallBack);
                    mBigGiftYachtLayout.startAnim();
                } else if (Integer.parseInt(data.giftId) == 10162) {
                    if (mBigGiftCarLayout == null) {
                        mBigGiftCarLayout = new AlaBigGiftCarLayout(mContext);
                    }
                    mShowGiftManager.addViewToContainer(mBigGiftCarLayout);
                    mBigGiftCarLayout.setData(data);
                    mBigGiftCarLayout.setBigGiftCallBack(bigGiftCallBack);
                    mBigGiftCarLayout.startAnim();
                }
            } catch(OutOfMemoryError e) {
                // free memory and retry once
                TbadkCoreApplication.getInst().onAppMemoryLow();
                System.gc();
                // A retry runs only while tryCount is 0; later OutOfMemoryErrors are swallowed
                // without showing the gift.
                if (tryCount < 1) {
                    tryCount++;
                    showBigGiftView(data);
                }
            }
        }
    }

    /**
     * Shared by both layouts: onStart marks a play as running, onEnd clears the mark, drops the
     * view and starts the next play; progress updates are ignored.
     */
    private IBigGiftCallBack bigGiftCallBack = new IBigGiftCallBack() {
        @Override
        public void onStart() {
            isBigGiftShowing = true;
        }

        @Override
        public void onUpdate(int curPercent) {
        }

        @Override
        public void onEnd() {
            isBigGiftShowing = false;
            mShowGiftManager.removeBigViewFromContainer();
            handleNextGift();
        }
    };

    /**
     * Forwarded only to layouts that have been created, since both are built lazily on their first
     * play.
     */
    public void updateUserInfoBottomOffset(int offset) {
        if (mBigGiftYachtLayout != null) {
            mBigGiftYachtLayout.updateUserInfoBottomOffset(offset);
        }
        if (mBigGiftCarLayout != null) {
            mBigGiftCarLayout.updateUserInfoBottomOffset(offset);
        }
    }

    public boolean isBigGiftShowing() {
        return isBigGiftShowing;
    }

    /**
     * Clears both lists together so their indexes stay matched, and resets the retry budget.
     */
    public void onDestroy() {
        tryCount = 0;
        mBigGiftShowList.clear();
        mBigGiftRepeatList.clear();
        if (mBigGiftYachtLayout != null) {
            mBigGiftYachtLayout.onDestroy();
        }
        if (mBigGiftCarLayout != null) {
            mBigGiftCarLayout.onDestroy();
        }
        mContext = null;
    }
}
