/*
 * Runs two small-gift slots and a wait queue that feeds them. addSmallGift first tries to fold a
 * new gift into a gift on screen, then into a queued entry from the same user and gift sent within
 * MAX_COMBO_SHOW_TIME, and queues it only when neither matches. Gifts from the current account
 * take a priority path and may take over a slot at once. handleNextGift moves queue heads into
 * free slots. The holders call back through smallGiftShowCallBack when a slot frees up or when a
 * displaced gift must return to the queue. onInterruptView and onRecoveryView pause and resume the
 * whole flow around a big-gift animation.
 */
package com.baidu.ala.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.view.AlaSmallGiftView;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.R;

import java.util.ArrayList;

public class AlaShowSmallGiftManager {
    /**
     * Combo window in milliseconds, shared with the holders' hide timer: gifts sent 2500 ms apart
     * merge, 3500 ms apart do not.
     */
    public final static int MAX_COMBO_SHOW_TIME = 3000;
    private Context mContext;

    private AlaShowGiftManager mShowGiftManager;
    private AlaSmallGiftView firstGiftView;
    private AlaSmallGiftView secondGiftView;
    private ArrayList<AlaShowGiftData> giftWaitQueue;

    /**
     * While true, handleNextGift does nothing and gifts from the current account are only queued
     * by priority.
     */
    private boolean isInterruptByShowBigGift = false;

    private AlaSmallGiftViewHolder firstGiftViewHolder;
    private AlaSmallGiftViewHolder secondGiftViewHolder;

    public AlaShowSmallGiftManager(Context context, AlaShowGiftManager showGiftManager) {
        this.mContext = context;
        this.mShowGiftManager = showGiftManager;
        initData();
        initView();
    }

    private void initData() {
        giftWaitQueue = new ArrayList<>();
    }

    /**
     * Both views start hidden and differ only in their bottom margin, so the second slot sits
     * above the first; both holders report to the same callback.
     */
    private void initView() {
        firstGiftView = new AlaSmallGiftView(mContext);
        firstGiftView.setVisibility(View.GONE);
        setMarginBottom(firstGiftView, (int) mContext.getResources().getDimension(R.dimen.ds480));
        firstGiftViewHolder = new AlaSmallGiftViewHolder(firstGiftView);
        firstGiftViewHolder.setSmallGiftShowCallBack(smallGiftShowCallBack);

        secondGiftView = new AlaSmallGiftView(mContext);
        secondGiftView.setVisibility(View.GONE);
        setMarginBottom(secondGiftView, (int) mContext.getResources().getDimension(R.dimen.ds600));
        secondGiftViewHolder = new AlaSmallGiftViewHolder(secondGiftView);
        secondGiftViewHolder.setSmallGiftShowCallBack(smallGiftShowCallBack);

        mShowGiftManager.addViewToContainer(firstGiftView);
        mShowGiftManager.addViewToContainer(secondGiftView);
    }

    /**
     * Each holder first returns its current gift to the queue through the callback, then the views
     * leave the container.
     */
    public void onInterruptView() {
        isInterruptByShowBigGift = true;
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onInterruptView();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onInterruptView();
        }
        mShowGiftManager.removeSmallViewFromContainer();
    }

    /**
     * The flag is cleared and the views re-added before the holders run onRecoveryView, because
     * that triggers onShowNextGift and handleNextGift would otherwise stay blocked.
     */
    public void onRecoveryView() {
        isInterruptByShowBigGift = false;
        mShowGiftManager.addViewToContainer(firstGiftView);
        mShowGiftManager.addViewToContainer(secondGiftView);
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onRecoveryView();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onRecoveryView();
        }
    }

    /**
     * Replaces any existing layout params: full width, wrap height, pinned to the parent's bottom
     * with the given margin.
     */
    public void setMarginBottom(View view, int marginBottom) {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = marginBottom;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
    }

    public void addSmallGift(final AlaShowGiftData giftData) {
        if (giftData != null && !StringUtils.isNull(giftData.userId) && !StringUtils.isNull(giftData.giftId)) {
            // The first slot is tried first and || stops at the first merge, so a gift is counted
            // into at most one slot.
            boolean isMerge = firstGiftViewHolder.mergeCurrentShowGift(giftData)
                    || secondGiftViewHolder.mergeCurrentShowGift(giftData);
            if (!isMerge) {
                addAndMergeGift(giftData);
            }
        }
    }

    private void addAndMergeGift(final AlaShowGiftData giftData) {
        boolean isMerged = false;

        // The first matching queued entry absorbs the count. In that case the gift itself is not queued.
        for (AlaShowGiftData queueGiftData : giftWaitQueue) {
            if (isCanMergeGift(queueGiftData, giftData)) {
                isMerged = true;
                mergeGiftData(queueGiftData, giftData);
                break;
            }
        }

        if (!isMerged) {
            addGiftToQueue(giftData);
        }
    }

    /**
     * afterData is not null-checked here; addSmallGift has already rejected null data and empty
     * ids.
     */
    private boolean isCanMergeGift(final AlaShowGiftData beforeData, final AlaShowGiftData afterData) {
        return beforeData != null && !StringUtils.isNull(beforeData.userId) && !StringUtils.isNull(beforeData.giftId)
                && beforeData.userId.equals(afterData.userId)
                && beforeData.giftId.equals(afterData.giftId)
                && Math.abs(afterData.getSendTime() - beforeData.getSendTime()) <= MAX_COMBO_SHOW_TIME;
    }

    /**
     * The send time moves to the newer gift so the window slides: 5 queued at t=1000 plus 2 at
     * t=3500 gives 7 at t=3500, and a gift at t=6000 still merges.
     */
    private void mergeGiftData(AlaShowGiftData beforeData, AlaShowGiftData afterData) {
        beforeData.giftCnt += afterData.giftCnt;
        beforeData.setSendTime(afterData.getSendTime());
    }

    /**
     * Only gifts from other accounts go to the tail and trigger handleNextGift directly.
     */
    private void addGiftToQueue(final AlaShowGiftData giftData) {
        if (giftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
            insertMySendGift(giftData);
        } else {
            giftWaitQueue.add(giftData);
            handleNextGift();
        }
    }

    /**
     * isPriorityHigh is false for an empty slot, so a slot is taken over only when it holds a gift
     * of lower priority that is not the user's own; the displaced gift returns to the queue.
     */
    public void insertMySendGift(final AlaShowGiftData insertData) {
        if (isInterruptByShowBigGift) {
            insertGiftByPriority(insertData);
        } else if (!firstGiftViewHolder.isShowedMyGift() && firstGiftViewHolder.isPriorityHigh(insertData)) {
            firstGiftViewHolder.resetSmallGiftViewData(insertData);
        } else if (!secondGiftViewHolder.isShowedMyGift() && secondGiftViewHolder.isPriorityHigh(insertData)) {
            secondGiftViewHolder.resetSmallGiftViewData(insertData);
        } else {
            insertGiftByPriority(insertData);
            // Covers the case where a slot is idle, since the takeover branches above never fill
            // an empty slot.
            handleNextGift();
        }
    }

    /**
     * Inserts before the first entry with strictly lower priority, so equal priorities keep
     * arrival order: priorities [4,2,2] with a new 2 give index 3, with a new 3 give index 1.
     */
    final void insertGiftByPriority(final AlaShowGiftData giftData) {
        int insertIndex = -1;
        for (int i = 0; i < giftWaitQueue.size(); i++) {
            if (giftData.priority > giftWaitQueue.get(i).priority) {
                insertIndex = i;
                break;
            }
        }
        if (insertIndex == -1) {
            giftWaitQueue.add(giftData);
        } else {
            giftWaitQueue.add(insertIndex, giftData);
        }
    }

    /**
     * Recurses to fill both slots in one pass, stopping when the queue empties or neither slot is
     * ready.
     */
    final void handleNextGift() {
        if (!giftWaitQueue.isEmpty() && !isInterruptByShowBigGift) {
            if (firstGiftViewHolder.isReady() || secondGiftViewHolder.isReady()) {
                AlaShowGiftData giftData = giftWaitQueue.remove(0);
                if (giftData != null) {
                    // The send time restarts at display time, so the combo window and the hide
                    // timer count from when the gift appears.
                    giftData.setSendTime(System.currentTimeMillis());
                    setAndShowSmallGift(giftData);
                    handleNextGift();
                } else {
                    handleNextGift();
                }
            }
        }
    }

    /**
     * The first slot is preferred; if neither is ready the gift is dropped, but handleNextGift
     * calls this only after a readiness check.
     */
    private void setAndShowSmallGift(AlaShowGiftData data) {
        if (firstGiftViewHolder.isReady()) {
            firstGiftViewHolder.onStartView(data);
        } else if (secondGiftViewHolder.isReady()) {
            secondGiftViewHolder.onStartView(data);
        }
    }

    public boolean isQueueEmpty() {
        return giftWaitQueue.isEmpty();
    }

    public void onDestroy() {
        isInterruptByShowBigGift = false;
        if (giftWaitQueue != null) {
            giftWaitQueue.clear();
        }
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onDestroy();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onDestroy();
        }
    }

    /**
     * Holders call onShowNextGift after a slot frees or on recovery, and onCurGiftBackToQueue when
     * their gift is displaced.
     */
    private AlaSmallGiftViewHolder.ISmallGiftShowCallBack smallGiftShowCallBack =
            new AlaSmallGiftViewHolder.ISmallGiftShowCallBack() {
                @Override
                public void onShowNextGift() {
                    if (!isQueueEmpty()) {
                        handleNextGift();
                    }
                }

                @Override
                public void onCurGiftBackToQueue(AlaShowGiftData giftData) {
                    if (giftData != null) {
                        // Only a partly shown gift goes back: giftCnt 10 with curGiftCnt 4 is
                        // re-queued and keeps its progress, while 10 of 10 is dropped; it is
                        // queued without calling handleNextGift.
                        if (giftData.curGiftCnt < giftData.giftCnt) {
                            // own gifts go back with a higher priority than others'
                            if (giftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
                                giftData.priority = 4;
                            } else {
                                giftData.priority = 2;
                            }
                            insertGiftByPriority(giftData);
                        }
                    }
                }
            };
}
