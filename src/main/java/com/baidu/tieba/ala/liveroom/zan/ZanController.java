/*
 * Places an AlaZanPeriscopeLayout in the bottom-right of a live room view and feeds it icons from
 * three sources: a 200 ms loop while the live show reports zans on, chat messages from other
 * users, and the local user's taps and long presses. The live-show, chat and tap handlers return
 * early until attachTo has created zanLayout. detach stops the loop and removes the layout, and
 * release drops the references. The tap handlers return a zan type to the caller, throttled to one
 * per second across both handlers.
 */
package com.baidu.tieba.ala.liveroom.zan;

import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.R;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ZanController extends LiveRoomComponent {
    /**
     * Fixed size of the attached layout, matching the dimensions AlaZanPeriscopeLayout falls back
     * to when measured as zero.
     */
    private static final int layoutWidth = TbadkCoreApplication.getInst().getResources().
            getDimensionPixelOffset(R.dimen.ds202);
    private static final int layoutHeight = TbadkCoreApplication.getInst().getResources().
            getDimensionPixelOffset(R.dimen.ds814);
    private ViewGroup mTargetView;
    private AlaZanPeriscopeLayout zanLayout;
    /**
     * Runs sendZanRunnable; detach clears everything queued on it.
     */
    protected Handler mHandler = new Handler();
    private LiveRoomCallback roomCallback;

    public ZanController(TbPageContext pageContext, LiveRoomCallback callback) {
        super(pageContext);
        roomCallback = callback;
    }

    /**
     * Creates the layout once and reuses it on later calls. It is added only when it is not
     * already a child, and only to a RelativeLayout or FrameLayout; any other ViewGroup is stored
     * in mTargetView but gets no layout. Also resets the first-tap state and the host flag.
     */
    public void attachTo(ViewGroup targetView, boolean isHost) {
        if (targetView == null) {
            return;
        }
        mTargetView = (ViewGroup) targetView;
        isFirstTap = true;
        mIsHost = isHost;
        if (zanLayout == null) {
            zanLayout = new AlaZanPeriscopeLayout(getPageContext().getPageActivity());
            zanLayout.setId(R.id.ala_liveroom_zan_layout);
            zanLayout.setBackgroundResource(R.color.transparent);
        }
        if (targetView.indexOfChild(zanLayout) < 0) {
            if (targetView instanceof RelativeLayout) {
                addToRelativeLayout((RelativeLayout) targetView);
            } else if (targetView instanceof FrameLayout) {
                addToFrameLayout((FrameLayout) targetView);
            }
        }
    }

    private void addToFrameLayout(FrameLayout frameLayout) {
        if (zanLayout == null || frameLayout == null) {
            return;
        }
        // Anchored at the bottom-right and lifted by the ds104 margin; addToRelativeLayout places
        // it the same way.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        layoutParams.bottomMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen
                .ds104);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frameLayout.addView(zanLayout, layoutParams);
    }

    private void addToRelativeLayout(RelativeLayout relativeLayout) {
        if (zanLayout == null || relativeLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        layoutParams.bottomMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen
                .ds104);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(zanLayout, layoutParams);
    }

    /**
     * Relies on mTargetView being set whenever zanLayout is, which attachTo guarantees and release
     * keeps by nulling both. Clearing mHandler also ends the sendZanRunnable loop.
     */
    public void detach() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (zanLayout != null) {
            zanLayout.release();
        }
        if (zanLayout != null && mTargetView.indexOfChild(zanLayout) >= 0) {
            mTargetView.removeView(zanLayout);
        }
    }

    private boolean enabled = true;

    private boolean isZanEnabled() {
        return enabled;
    }

    public void setZanEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Removing first keeps at most one sendZanRunnable queued, so repeated status updates do not
     * speed up the loop.
     */
    private void startSending() {
        stopSending();
        if (isZanEnabled()) {
            mHandler.post(sendZanRunnable);
        }
    }

    private void stopSending() {
        mHandler.removeCallbacks(sendZanRunnable);
    }

    /**
     * A null show or a zanStatus of 0 or below stops the automatic loop; a positive status
     * restarts it.
     */
    public void onLiveShowData(AlaLiveShowData liveShowData) {
        if (zanLayout == null) {
            return;
        }
        if (liveShowData == null) {
            stopSending();
        } else if (liveShowData.zanStatus > 0) {
            startSending();
        } else {
            stopSending();
        }
    }

    /**
     * Content may already be a JSONObject or a JSON string. Missing fields default to zan_type 1,
     * is_first 0 and user_id 0. Messages from the current account are skipped, since onZanTap
     * already queues that account's taps locally. A first zan shows a big icon; otherwise zan_type
     * goes to queueZanView, where only 0 is big and out-of-range values become small.
     */
    public void onChatMessage(ChatMessage msg) {
        if (zanLayout == null) {
            return;
        }
        try {
            JSONObject json;
            if (msg.getObjContent() instanceof JSONObject) {
                json = (JSONObject) msg.getObjContent();
            } else {
                json = new JSONObject(msg.getContent());
            }
            int zanType = json.optInt("zan_type", 1);
            int isFirstZan = json.optInt("is_first", 0);
            long userId = json.optLong("user_id", 0);

            if (isZanEnabled() && !isCurrentUser(userId)) {
                if (isFirstZan == 1) {
                    zanLayout.queueZanView(0);
                } else {
                    zanLayout.queueZanView(zanType);
                }
            }

        } catch (JSONException e) {
            // Unparsable content is ignored and shows no icon.
            return;
        }
    }

    private boolean isCurrentUser(long userId) {
        return userId == TbadkCoreApplication.getCurrentAccountId();
    }


    /**
     * Hosts get a random burst each tick: nextInt() % 10 is -9..9 and the loop runs only for
     * positive values, so 0 to 9 icons; other users get one icon per tick. The runnable reposts
     * itself every 200 ms until it is removed or zans are disabled, when it returns without
     * reposting.
     */
    private Runnable sendZanRunnable = new Runnable() {
        @Override
        public void run() {
            if (zanLayout == null || !isZanEnabled()) {
                return;
            }
            Random random = new Random();
            if (mIsHost) {
                int num = random.nextInt() % 10;
                for (int i = 0; i < num; i++) {
                    zanLayout.queueZanView(1);
                }
            } else {
                zanLayout.queueZanView(1);
            }
            mHandler.postDelayed(sendZanRunnable, 200);
        }
    };

    /**
     * Time of the last accepted tap or long press, shared by both handlers for the one-second
     * throttle.
     */
    protected long lastTapTime = 0;
    protected boolean isFirstTap = true;
    private boolean mIsHost = false;

    /**
     * When enabled, always queues a big icon locally, even if the tap is throttled. Returns 0 for
     * the first accepted tap and 1 afterwards, or -1 with no layout or within 1000 ms of the last
     * accepted tap; taps at 0, 500 and 1200 ms return 0, -1 and 1. isFirstTap is cleared even when
     * the tap is throttled.
     */
    public int onZanTap(MotionEvent e) {
        int zanType = -1;
        if (zanLayout == null) {
            return zanType;
        }
        // 0是首次点赞，1是普通点赞
        if (isFirstTap) {
            isFirstTap = false;
            zanType = 0;
        } else {
            zanType = 1;
        }
        //每次点赞都进行本地更新
        if (isZanEnabled()) {
            zanLayout.queueZanView(0);
        }
        if (System.currentTimeMillis() - lastTapTime > 1000) {
            lastTapTime = System.currentTimeMillis();
        } else {
            zanType = -1;
        }

        return zanType;
    }

    /**
     * Adds a small icon at once, skipping the queue's delay and its 30-child cap. Returns 1, or -1
     * within 1000 ms of the last accepted tap or press.
     */
    public int onZanLongPress(MotionEvent e) {
        int zanType = -1;
        if (zanLayout == null) {
            return zanType;
        }
        zanType = 1;
        if (isZanEnabled()) {
            zanLayout.addZanView(1);
        }
        if (System.currentTimeMillis() - lastTapTime > 1000) {
            lastTapTime = System.currentTimeMillis();
        } else {
            zanType = -1;
        }
        return zanType;
    }


    /**
     * Drops references only; attachTo must run again before icons show, and it then creates a new
     * layout.
     */
    public void release() {
        mTargetView = null;
        isFirstTap = true;
        zanLayout = null;
    }
}
