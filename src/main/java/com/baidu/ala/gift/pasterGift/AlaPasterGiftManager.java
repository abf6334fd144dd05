/*
 * Queues paster gifts as they are sent and shows them one at a time, each for its configured
 * duration. addPasterGift enqueues a gift and starts a download when its files are missing. A
 * download-status listener then marks that gift showable once its download reports back.
 * showNextPasterGift dispatches the file path of the first showable gift on message 2913075 and
 * arms a timer; the timer's runnable clears the current gift and moves on. A null payload on the
 * same message is sent when nothing can be shown.
 */
package com.baidu.ala.gift.pasterGift;

import android.os.Handler;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.downloader.WrapDownloadData;
import com.baidu.ala.gift.AlaPasterGift;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.download.DownloadData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlaPasterGiftManager {
    private List<AlaPasterGift> mPasterGiftWaitQueue;
    private boolean isPasterGiftShowing;
    private AlaPasterGift mCurShowPasterGift;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the constructing
     * thread, which must have one.
     */
    private Handler mHander;


    public AlaPasterGiftManager() {
        mPasterGiftWaitQueue = new LinkedList<AlaPasterGift>();
        mHander = new Handler();
        MessageManager.getInstance().registerListener(mDownloadFileStatusListener);
    }

    public void addPasterGift(AlaShowGiftData giftData) {
        if (giftData != null) {
            AlaPasterGift pasterGift = AlaGiftManager.getInstance().getPasterGiftData(giftData.giftId);
            if (pasterGift != null) {
                // A gift that is not yet downloaded is still queued, but it is held back with
                // isCanShow false until the download listener flips it.
                if (!pasterGift.isPasterGiftDownLoaded()) {
                    pasterGift.isCanShow = false;
                    AlaPasterGiftDownloadHelper.startCheckAndDownloadPasterGift(pasterGift.giftId, pasterGift.giftZip.zipDownloadUrl, pasterGift.giftZip.zipName, pasterGift.giftZip.zipMD5, true);
                } else {
                    pasterGift.isCanShow = true;
                }
                mPasterGiftWaitQueue.add(pasterGift);
                if (!isPasterGiftShowing) {
                    showNextPasterGift();
                }
            }
        }
    }

    private void showNextPasterGift() {
        if (ListUtils.isEmpty(mPasterGiftWaitQueue)) {
            return;
        }
        boolean isFind = false;
        for (int i = 0; i < mPasterGiftWaitQueue.size(); i++) {
            AlaPasterGift data = mPasterGiftWaitQueue.get(i);
            // Entries without configInfo are passed over and stay in the queue. The scan takes the
            // first showable entry, so a ready gift can jump ahead of one still downloading.
            if (data != null && data.configInfo != null) {
                if (data.isCanShow && !isPasterGiftShowing) {
                    mCurShowPasterGift = data;
                    mPasterGiftWaitQueue.remove(i);
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913075, mCurShowPasterGift.getPasterGiftFilePath()));
                    isPasterGiftShowing = true;
                    // Removing the callback first keeps a single pending timer. duration is
                    // treated as seconds: a duration of 3 posts the runnable after 3000 ms.
                    mHander.removeCallbacks(mRemovePasterGiftRunnable);
                    mHander.postDelayed(mRemovePasterGiftRunnable, mCurShowPasterGift.configInfo.duration * 1000);
                    isFind = true;
                    break;
                }
            }
        }
        // If no entry is showable, the null payload is sent, even while gifts wait for their
        // downloads.
        if (!isFind) {
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913075, null));
        }
    }

    private Runnable mRemovePasterGiftRunnable = new Runnable() {
        @Override
        public void run() {
            isPasterGiftShowing = false;
            mCurShowPasterGift = null;
            if (ListUtils.isEmpty(mPasterGiftWaitQueue)) {
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913075, null));
            } else {
                showNextPasterGift();
            }
        }
    };

    CustomMessageListener mDownloadFileStatusListener = new CustomMessageListener(2913079) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage == null || !(responsedMessage.getData() instanceof WrapDownloadData)) {
                return;
            }
            WrapDownloadData wrapDownloadData = (WrapDownloadData) responsedMessage.getData();
            // Only status 4 is acted on; any other status is ignored.
            if (wrapDownloadData.status != 4) {
                return;
            }
            DownloadData downloaddata = wrapDownloadData.data;
            if (downloaddata == null  || StringUtils.isNull(downloaddata.getId())) {
                return;
            }
            String downLoadKey = downloaddata.getId();
            // iterate over a copy, showNextPasterGift removes entries from the queue
            for (AlaPasterGift pasterGift : new ArrayList<AlaPasterGift>(mPasterGiftWaitQueue)) {
                // The download id is compared with giftId. A gift that is already showable is left
                // alone, so repeated events for it do nothing.
                if (downLoadKey.equals(pasterGift.giftId)) {
                    if (!pasterGift.isCanShow) {
                        pasterGift.isCanShow = true;
                        if (!isPasterGiftShowing) {
                            showNextPasterGift();
                        }
                    }
                }
            }
        }
    };

    /**
     * Cancels the pending timer and stops listening for downloads; the wait queue is not cleared.
     */
    public void onDestory() {
        mHander.removeCallbacks(mRemovePasterGiftRunnable);
        MessageManager.getInstance().unRegisterListener(mDownloadFileStatusListener);
    }

}
