/*
 * Shows the floating like view in a live room and plays heart animations on it. showLikeView asks
 * the like-view implementation for its view; the callback stores the view and adds it to the
 * target group at the bottom right. Hearts come from a loop posted on the handler every 200 ms
 * while the show's like status is positive, from chat messages sent by other accounts, and from
 * the viewer's own touches. Every heart goes through addHeart, which does nothing unless the view
 * exists and is visible. clearView cancels the handler's work and detaches the view, and release
 * drops the references.
 */
package com.baidu.tieba.ala.liveroom.zan;

import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.zan.LikeView;
import com.baidu.ala.zan.LikeViewImpl;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ZanViewController extends LiveRoomComponent {
    private View heartView;
    private long lastLikeTime;
    private LiveRoomCallback roomCallback;
    private TbPageContext mTbPageContext = null;
    private int heartWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296354);
    private int heartHeight = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296416);
    private ViewGroup mTargetView = null;
    protected Handler mHandler = new Handler();
    private boolean zanEnabled = true;
    private boolean isIdle = true;
    private boolean mIsHost = false;
    /**
     * Only type 0 supplies the heart view; other types are ignored.
     */
    private LikeView.LikeViewListener likeViewListener = new LikeView.LikeViewListener() {
        @Override
        public void onView(int type, View likeView) {
            if (type == 0) {
                ZanViewController.this.heartView = likeView;
                ZanViewController.this.attachLikeView(ZanViewController.this.mTargetView);
            }
        }
    };
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the view is gone or liking is disabled; otherwise it
            // posts itself again after 200 ms.
            if (ZanViewController.this.heartView != null && ZanViewController.this.isZanEnabled()) {
                Random random = new Random();
                if (ZanViewController.this.mIsHost) {
                    // nextInt() % 10 ranges from -9 to 9, and addHeart drops counts below 1, so
                    // each host tick adds 1 to 9 hearts or none.
                    ZanViewController.this.addHeart(random.nextInt() % 10);
                } else {
                    ZanViewController.this.addHeart(1);
                }
                ZanViewController.this.mHandler.postDelayed(ZanViewController.this.heartRunnable, 200L);
            }
        }
    };
    private LikeView likeView2;

    public ZanViewController(TbPageContext tbPageContext, LiveRoomCallback roomCallback) {
        super(tbPageContext);
        this.mTbPageContext = tbPageContext;
        this.roomCallback = roomCallback;
        this.likeView2 = new LikeViewImpl();
    }

    public void showLikeView(ViewGroup target, boolean isHost) {
        if (target != null) {
            this.mTargetView = target;
            this.isIdle = true;
            this.mIsHost = isHost;
            // The view arrives later through likeViewListener, which then attaches it to
            // mTargetView.
            this.likeView2.getLikeView(this.mTbPageContext.getPageActivity(), this.likeViewListener);
        }
    }

    private void attachLikeView(ViewGroup target) {
        // Skips the view when it is not ready yet or is already a child; groups other than
        // RelativeLayout and FrameLayout get nothing.
        if (this.heartView != null && target.indexOfChild(this.heartView) < 0) {
            if (target instanceof RelativeLayout) {
                addLikeViewToGroup((RelativeLayout) target);
            } else if (target instanceof FrameLayout) {
                addLikeViewToGroup((FrameLayout) target);
            }
        }
    }

    private void addLikeViewToGroup(ViewGroup group) {
        if (this.heartView != null && group != null) {
            // The width is recomputed each time the view is added, from half of one dimension
            // resource, a second resource and 90 dp; the height stays as set at construction.
            this.heartWidth = (TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296456) / 2) + TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296415) + DeviceUtils.dip2px(this.mTargetView.getContext(), 90.0f);
            // A right margin applies only for a host on a bezel-less screen whose real orientation
            // is 2; otherwise the view sits flush right.
            int marginRight = (UtilHelper.getRealScreenOrientation(this.mTargetView.getContext()) == 2 && this.mIsHost && AlaLayoutMode.IS_BEZEL_LESS_SCREEN) ? AlaLayoutMode.getMarginByOrientation(0, UtilHelper.getRealScreenOrientation(this.mTargetView.getContext())) : 0;
            if (group instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.heartWidth, this.heartHeight);
                params.rightMargin = marginRight;
                params.bottomMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), 2131296278);
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                group.addView(this.heartView, params);
            } else if (group instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.heartWidth, this.heartHeight);
                params.rightMargin = marginRight;
                params.bottomMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), 2131296483);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                group.addView(this.heartView, params);
            }
        }
    }

    public void clearView() {
        if (this.mHandler != null) {
            // A null token removes every pending callback and message, which also ends the heart
            // loop.
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.heartView != null && this.mTargetView != null && this.mTargetView.indexOfChild(this.heartView) >= 0) {
            this.mTargetView.removeView(this.heartView);
        }
    }

    private boolean isZanEnabled() {
        return this.zanEnabled;
    }

    public void setZanEnabled(boolean zanEnabled) {
        this.zanEnabled = zanEnabled;
        // Enabling shows the view and disabling hides it.
        updateVisibility(this.zanEnabled);
    }

    /**
     * While liking is disabled the view is always hidden, whatever visible says.
     */
    public void updateVisibility(boolean visible) {
        if (this.zanEnabled) {
            if (this.heartView != null) {
                this.heartView.setVisibility(visible ? View.VISIBLE : View.GONE);
                return;
            }
            return;
        }
        if (this.heartView != null) {
            this.heartView.setVisibility(View.GONE);
        }
    }

    private void startHeartLoop() {
        // Removing pending posts first keeps a single chain of heartRunnable posts; the first tick
        // runs as soon as the handler reaches it.
        stopHeartLoop();
        if (isZanEnabled()) {
            this.mHandler.post(this.heartRunnable);
        }
    }

    private void stopHeartLoop() {
        this.mHandler.removeCallbacks(this.heartRunnable);
    }

    public void updateZanStatus(AlaLiveShowData showData) {
        // Without a view nothing changes; a null show or a status of 0 or below stops the loop.
        if (this.heartView != null) {
            if (showData == null) {
                stopHeartLoop();
            } else if (showData.zanStatus > 0) {
                startHeartLoop();
            } else {
                stopHeartLoop();
            }
        }
    }

    public void onChatMessage(ChatMessage message) {
        if (this.heartView != null) {
            try {
                JSONObject body = null;
                // The body may arrive as a parsed object or as JSON text; text that fails to parse
                // is ignored. A message without user_id counts as user 0.
                if (message.getObjContent() instanceof JSONObject) {
                    body = (JSONObject) message.getObjContent();
                } else {
                    body = new JSONObject(message.getContent());
                }
                int zanType = body.optInt("zan_type", 1);
                int firstType = body.optInt("is_first", 0);
                long userId = body.optLong("user_id", 0L);
                // hearts sent by the current account are not shown again
                if (isZanEnabled() && !isCurrentAccount(userId)) {
                    // Each qualifying message adds exactly one heart.
                    addHeart(1);
                }
            } catch (JSONException e) {
            }
        }
    }

    private boolean isCurrentAccount(long userId) {
        return userId == TbadkCoreApplication.getCurrentAccountId();
    }

    public int onTouchLike(MotionEvent e) {
        int position;
        if (this.likeView2 == null || this.heartView == null) {
            position = -1;
        } else {
            position = 1;
            // Every touch adds a heart. Only a touch more than 1000 ms after the last accepted one
            // returns 1 and moves lastLikeTime. Example: with a touch accepted at 0 ms, a touch at
            // 400 ms returns -1 and one at 1200 ms returns 1.
            if (isZanEnabled()) {
                addHeart(1);
            }
            if (System.currentTimeMillis() - this.lastLikeTime > 1000) {
                this.lastLikeTime = System.currentTimeMillis();
            } else {
                position = -1;
            }
        }
        return position;
    }

    private void addHeart(int num) {
        if (num > 0 && this.likeView2 != null && this.heartView != null && this.heartView.getVisibility() == View.VISIBLE) {
            this.likeView2.addLikeAnimation(this.heartView, num);
        }
    }

    /**
     * Drops references only: the view stays in its parent and posted callbacks stay queued, which
     * clearView handles.
     */
    public void release() {
        this.mTargetView = null;
        this.isIdle = true;
        this.heartView = null;
    }
}
