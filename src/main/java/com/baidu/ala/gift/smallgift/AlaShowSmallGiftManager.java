/*
 * Shows small gift animations in two slots of an inflated panel, sending each incoming gift either
 * straight into a slot or into a wait queue. addSmallGift first tries to merge a gift into one a
 * slot is already showing, then into a queued gift with the same genKey sent within three seconds,
 * and only then queues it; gifts from the current account and paster gifts bypass plain appending.
 * handleNextGift moves queued gifts into whichever slot is ready, and both slot holders call back
 * through smallGiftShowCallBack when a slot frees up or a partly shown combo must go back to the
 * queue. onInterruptView and onRecoveryView pause and resume all of this around a big gift,
 * sharing the isInterruptByShowBigGift flag.
 */
package com.baidu.ala.gift.smallgift;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.AlaGiftViewPanelController;
import com.baidu.ala.gift.AlaSmallGiftViewHolder;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class AlaShowSmallGiftManager {
    private View mRootView;
    private AlaSmallGiftView firstGiftView;
    private AlaSmallGiftView secondGiftView;
    /**
     * Waiting gifts in display order; index 0 is shown next, and insertGiftByPriority keeps higher
     * priority values ahead of lower ones among the entries it places.
     */
    private ArrayList<AlaShowGiftData> giftWaitQueue;
    private AlaGiftViewPanelController mShowGiftManager;
    private Context mContext;
    private AlaSmallGiftViewHolder firstGiftViewHolder;
    private AlaSmallGiftViewHolder secondGiftViewHolder;
    private int smallGiftLayoutWidth;
    private int smallGiftLayoutHeight;
    /**
     * While true, handleNextGift and insertPasterGift do nothing and own gifts only go into the
     * queue, so gifts wait until onRecoveryView clears it.
     */
    private boolean isInterruptByShowBigGift = false;
    /**
     * Window in milliseconds for treating two queued gifts with the same genKey as one combo; send
     * times 1000 and 3800 differ by 2800 and merge, while 1000 and 4500 do not.
     */
    public static final int MAX_COMBO_SHOW_TIME = 3000;

    /**
     * The controller receives the panel at once, because initView calls addViewToContainer during
     * construction.
     */
    public AlaShowSmallGiftManager(Context context, AlaGiftViewPanelController showGiftManager) {
        this.mContext = context;
        this.mShowGiftManager = showGiftManager;
        initData();
        initView();
    }

    private void initData() {
        giftWaitQueue = new ArrayList<AlaShowGiftData>();
        // Read once here and reused for the landscape layout in setRootViewParam.
        smallGiftLayoutWidth = (int) mContext.getResources().getDimension(2131296462);
        smallGiftLayoutHeight = (int) mContext.getResources().getDimension(2131296396);
    }

    private void initView() {
        // Inflated without a parent, so layout params are assigned explicitly by setRootViewParam
        // before the view is added to the container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ala_small_gift_panel_layout, null);

        firstGiftView = (AlaSmallGiftView) mRootView.findViewById(R.id.alaSmallGift1);
        secondGiftView = (AlaSmallGiftView) mRootView.findViewById(R.id.alaSmallGift2);

        // Both holders share one callback, so either slot finishing can pull the next queued gift.
        firstGiftViewHolder = new AlaSmallGiftViewHolder(firstGiftView);
        firstGiftViewHolder.setSmallGiftShowCallBack(smallGiftShowCallBack);
        secondGiftViewHolder = new AlaSmallGiftViewHolder(secondGiftView);
        secondGiftViewHolder.setSmallGiftShowCallBack(smallGiftShowCallBack);
        // Starts with portrait params; onConfigurationChanged later applies the real orientation.
        setRootViewParam(Configuration.ORIENTATION_PORTRAIT);
        mShowGiftManager.addViewToContainer(mRootView);
    }

    /**
     * Landscape uses a fixed width and height from dimension resources, while portrait spans the
     * parent width; both pin the panel to the parent's bottom. Any other orientation value leaves
     * the current params untouched.
     */
    private void setRootViewParam(int curScreenOrientation) {
        if (curScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams getRootViewParams = new RelativeLayout.LayoutParams(smallGiftLayoutWidth, smallGiftLayoutHeight);
            getRootViewParams.bottomMargin = (int) mContext.getResources().getDimension(2131296354);
            getRootViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRootView.setLayoutParams(getRootViewParams);
        } else if (curScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams getRootViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(2131296396));
            getRootViewParams.bottomMargin = (int) mContext.getResources().getDimension(2131296416);
            getRootViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRootView.setLayoutParams(getRootViewParams);
        }
    }

    /**
     * Showing adds an extra margin on top of the current one, while hiding resets to the
     * orientation's base margin instead of subtracting, so hide restores the base value however
     * many show calls came before.
     */
    public void updateParamWhenShowPanelChanged(boolean show) {
        if (mRootView != null) {
            // The cast requires that the root view already holds RelativeLayout params, as set by
            // setRootViewParam.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            if (show) {
                layoutParams.bottomMargin += mContext.getResources().getDimensionPixelSize(2131296294);
            } else {
                if (UtilHelper.getRealScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(2131296354);
                } else if (UtilHelper.getRealScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.bottomMargin = (int) mContext.getResources().getDimension(2131296416);
                }
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the real screen orientation from UtilHelper rather than any passed configuration.
     */
    public void onConfigurationChanged() {
        setRootViewParam(UtilHelper.getRealScreenOrientation(mContext));
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onConfigurationChanged();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onConfigurationChanged();
        }
    }

    /**
     * The flag is set before the holders stop, so a next-gift callback fired meanwhile finds
     * handleNextGift blocked.
     */
    public void onInterruptView() {
        isInterruptByShowBigGift = true;
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onInterruptView();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onInterruptView();
        }
        // The panel leaves the container here; onRecoveryView adds it back before resuming the
        // holders.
        mShowGiftManager.removeSmallViewFromContainer();
    }

    /**
     * This method does not call handleNextGift itself; queued gifts move again when a holder calls
     * onShowNextGift or a new gift is added.
     */
    public void onRecoveryView() {
        isInterruptByShowBigGift = false;
        mShowGiftManager.addViewToContainer(mRootView);
        if (firstGiftViewHolder != null) {
            firstGiftViewHolder.onRecoveryView();
        }
        if (secondGiftViewHolder != null) {
            secondGiftViewHolder.onRecoveryView();
        }
    }

    public void addSmallGift(AlaShowGiftData giftData) {
        // Gifts without a user id or gift id are dropped.
        if (giftData == null || StringUtils.isNull(giftData.userId) || StringUtils.isNull(giftData.giftId)) {
            return;
        }
        boolean merged = firstGiftViewHolder.mergeCurrentShowGift(giftData);
        // The second slot is asked only when the first slot declines the merge.
        merged = merged ? merged : secondGiftViewHolder.mergeCurrentShowGift(giftData);
        if (!merged) {
            addAndMergeGift(giftData);
        }
    }

    /**
     * Only the first matching queued gift absorbs the new one; the incoming object itself is then
     * discarded.
     */
    private void addAndMergeGift(AlaShowGiftData giftData) {
        boolean merged = false;
        for (AlaShowGiftData waitGift : giftWaitQueue) {
            if (isCanMergeGift(waitGift, giftData)) {
                merged = true;
                mergeGiftData(waitGift, giftData);
                break;
            }
        }
        if (!merged) {
            addGiftToQueue(giftData);
        }
    }

    /**
     * Uses the absolute time difference, so the order of the two send times does not matter; a
     * null or empty queued genKey never merges.
     */
    private boolean isCanMergeGift(AlaShowGiftData waitGift, AlaShowGiftData curShowGift) {
        if (waitGift == null || StringUtils.isNull(waitGift.genKey)) {
            return false;
        }
        long timeDiff = curShowGift.getSendTime() - waitGift.getSendTime();
        if (waitGift.genKey.equals(curShowGift.genKey) && Math.abs(timeDiff) <= MAX_COMBO_SHOW_TIME) {
            return true;
        }
        return false;
    }

    /**
     * Counts add and the send time moves to the newest, so a steady combo keeps extending its
     * window; a queued count of 3 plus an incoming 2 gives 5.
     */
    private void mergeGiftData(AlaShowGiftData waitGift, AlaShowGiftData curShowGift) {
        waitGift.giftCnt = waitGift.giftCnt + curShowGift.giftCnt;
        waitGift.setSendTime(curShowGift.getSendTime());
    }

    /**
     * Own gifts and paster gifts take their own routes; every other gift is appended to the end of
     * the queue with whatever priority it carries.
     */
    private void addGiftToQueue(AlaShowGiftData giftData) {
        if (giftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
            insertMySendGift(giftData);
        } else {
            boolean isPasterGift = AlaGiftManager.getInstance().isPasterGift(giftData.giftId);
            if (isPasterGift) {
                insertPasterGift(giftData);
            } else {
                giftWaitQueue.add(giftData);
                handleNextGift();
            }
        }
    }

    /**
     * Paster gifts never enter the queue: during an interruption they are dropped, otherwise they
     * replace a slot's contents, falling back to the first slot even when it shows the user's own
     * gift.
     */
    public void insertPasterGift(AlaShowGiftData giftData) {
        if (isInterruptByShowBigGift) {
            return;
        }
        // A slot is taken only if it is not showing the user's own gift and its holder rates the
        // new gift above its current one.
        if (!firstGiftViewHolder.isShowedMyGift() && firstGiftViewHolder.isPriorityHigh(giftData)) {
            firstGiftViewHolder.resetSmallGiftViewData(giftData);
        } else if (!secondGiftViewHolder.isShowedMyGift() && secondGiftViewHolder.isPriorityHigh(giftData)) {
            secondGiftViewHolder.resetSmallGiftViewData(giftData);
        } else {
            firstGiftViewHolder.resetSmallGiftViewData(giftData);
        }
    }

    public void insertMySendGift(AlaShowGiftData giftData) {
        // During an interruption own gifts are only queued by priority, with no attempt to show
        // them.
        if (isInterruptByShowBigGift) {
            insertGiftByPriority(giftData);
            return;
        }
        if (!firstGiftViewHolder.isShowedMyGift() && firstGiftViewHolder.isPriorityHigh(giftData)) {
            firstGiftViewHolder.resetSmallGiftViewData(giftData);
        } else if (!secondGiftViewHolder.isShowedMyGift() && secondGiftViewHolder.isPriorityHigh(giftData)) {
            secondGiftViewHolder.resetSmallGiftViewData(giftData);
        } else {
            // No slot accepted the gift, so it is queued by priority and shown at once if a slot
            // is ready.
            insertGiftByPriority(giftData);
            handleNextGift();
        }
    }

    /**
     * Inserts before the first entry with strictly lower priority, so equal priorities keep
     * arrival order; priorities [10, 8, 2] with a new 8 give index 2 and [10, 8, 8, 2]. With no
     * lower entry the gift goes to the end.
     */
    private void insertGiftByPriority(AlaShowGiftData giftData) {
        int index = -1;
        for (int position = 0; position < giftWaitQueue.size(); position++) {
            AlaShowGiftData data = giftWaitQueue.get(position);
            if (giftData.priority > data.priority) {
                index = position;
                break;
            }
        }
        if (index == -1) {
            giftWaitQueue.add(giftData);
        } else {
            giftWaitQueue.add(index, giftData);
        }
    }

    /**
     * Each recursive pass removes one gift while a slot is ready, stopping when the queue empties
     * or both slots are busy, so the depth equals the number of gifts taken.
     */
    private void handleNextGift() {
        if (giftWaitQueue.isEmpty() || isInterruptByShowBigGift) {
            return;
        }
        if (firstGiftViewHolder.isReady() || secondGiftViewHolder.isReady()) {
            AlaShowGiftData data = giftWaitQueue.remove(0);
            if (data != null) {
                // The gift is restamped with the current time as it starts showing.
                data.setSendTime(System.currentTimeMillis());
                setAndShowSmallGift(data);
                handleNextGift();
            } else {
                handleNextGift();
            }
        }
    }

    /**
     * Fills the first slot in preference; if neither is ready nothing happens, which
     * handleNextGift avoids by checking readiness before calling.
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

    public View getSmallGiftAnimView() {
        return mRootView;
    }

    public void setMode(boolean isLandscape) {
        firstGiftView.setMode(isLandscape);
        secondGiftView.setMode(isLandscape);
    }

    /**
     * True when either holder is not ready, meaning that slot is busy.
     */
    public boolean hasSmallGiftAnimPlaying() {
        boolean playing = false;
        if (firstGiftViewHolder != null && !firstGiftViewHolder.isReady()) {
            playing = true;
        }
        if (secondGiftViewHolder != null && !secondGiftViewHolder.isReady()) {
            playing = true;
        }
        return playing;
    }

    /**
     * Methods that read resources through mContext must not be called after this, since the
     * context is cleared.
     */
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
        mContext = null;
    }

    /**
     * Shared by both holders to hand control back to this manager.
     */
    private AlaSmallGiftViewHolder.ISmallGiftShowCallBack smallGiftShowCallBack = new AlaSmallGiftViewHolder.ISmallGiftShowCallBack() {
        @Override
        public void onShowNextGift() {
            if (!isQueueEmpty()) {
                handleNextGift();
            }
        }

        @Override
        public void onCurGiftBackToQueue(AlaShowGiftData giftData) {
            boolean isBigGift;
            // Nothing remains to show once the shown count has reached the total, so the gift is
            // not requeued.
            if (giftData == null || giftData.curGiftCnt >= giftData.giftCnt) {
                return;
            }
            // Priority scale: own big gift 10, other big gift 8, own small gift 4, other small
            // gift 2; another user's small gift with 2 lands behind every queued entry with a
            // higher value. The gift waits there until handleNextGift next runs.
            isBigGift = mShowGiftManager.isBigGift(giftData);
            if (isBigGift) {
                if (giftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
                    giftData.priority = 10;
                } else {
                    giftData.priority = 8;
                }
            } else {
                if (giftData.userId.equals(TbadkCoreApplication.getCurrentAccount())) {
                    giftData.priority = 4;
                } else {
                    giftData.priority = 2;
                }
            }
            insertGiftByPriority(giftData);
        }
    };
}
