/*
 * Shows a bottom pop-up that invites a viewer to follow a live host they don't follow yet, and
 * later removes it. scheduleShow posts showRunnable on mHandler after showDelay. That runnable
 * asks the callback for permission, attaches the reminder view to the target group and slides it
 * up, and animateIn then queues hideRunnable to slide it back down. Taps, a downward swipe and the
 * timer all lead to animateOut, which acts only once the end of the show animation has set
 * isShowing. isScheduled and isShowing are the shared state, and reset clears both along with
 * pending posts and animators.
 */
package com.baidu.tieba.ala.liveroom.attentionPop;

import android.view.Gravity;
import com.baidu.adp.lib.util.NetworkUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.WindowHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.gesture.SwipeHelper;
import com.baidu.tieba.gesture.SwipeGesture;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;

public class FollowRemindController extends LiveRoomComponent {
    private LiveRoomCallback callback;
    private AlaFollowRemindView followRemindView;
    private ObjectAnimator hideAnimator;
    private AlaLiveShowData liveShowData;
    private ViewGroup mTargetView;
    private ObjectAnimator showAnimator;
    private SwipeHelper swipeHelper;
    private boolean isScheduled = false;
    private boolean isShowing = false;
    /**
     * Delay in milliseconds before the reminder appears, so it shows 10 seconds after
     * scheduleShow.
     */
    private int showDelay = 10000;
    private SwipeGesture.SwipeListener swipeListener = new SwipeGesture.SwipeListener() {
        @Override
        public void onSwipeDown(int startY, int dragSize) {
            // Dismisses only while the reminder is attached and visible. animateOut itself still
            // ignores the swipe until the show animation has ended.
            if (isSwipeDistanceEnough(dragSize) && FollowRemindController.this.followRemindView != null && FollowRemindController.this.followRemindView.getParent() != null && FollowRemindController.this.followRemindView.getVisibility() == View.VISIBLE) {
                FollowRemindController.this.animateOut();
            }
        }

        @Override
        public void onSwipeEnd(int startY, int dragSize) {
        }

        @Override
        public void onSwipeUp(int startY, int dragSize) {
        }

        // The absolute drag size must be at least 5, so a drag of 4 is ignored while 5 or -5
        // passes.
        private boolean isSwipeDistanceEnough(float dragSize) {
            return Math.abs(dragSize) >= 5.0f;
        }
    };
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // With no callback the reminder shows. With one, onBeforeShow can veto it by returning
            // false, and then nothing is added, animated or logged.
            boolean result = true;
            if (FollowRemindController.this.callback != null) {
                result = FollowRemindController.this.callback.onBeforeShow(2);
            }
            if (result) {
                FollowRemindController.this.addRemindView();
                FollowRemindController.this.animateIn();
                TiebaStatic.log("c12348");
            }
        }
    };
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            FollowRemindController.this.animateOut();
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the reminder outside the attention button only dismisses it.
            if (v == FollowRemindController.this.followRemindView.getView()) {
                FollowRemindController.this.dismissRemind();
                TiebaStatic.log("c12346");
            } else if (v == FollowRemindController.this.followRemindView.getAttentionView()) {
                // A logged-out viewer is sent to login and the reminder still closes. With no
                // network a toast is shown and the method returns early, so the reminder stays up.
                // Otherwise a follow update for the host is sent through AlaAttentionManager,
                // keyed by the host's user id.
                if (!TbadkCoreApplication.isLogin()) {
                    LoginHelper.startLogin(FollowRemindController.this.getPageContext().getPageActivity());
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    BdToast.makeText(FollowRemindController.this.getPageContext().getPageActivity(), FollowRemindController.this.getPageContext().getPageActivity().getResources().getString(R.string.neterror)).show();
                    return;
                } else {
                    String userId = String.valueOf(FollowRemindController.this.liveShowData.mUserInfo.userId);
                    String portrait = FollowRemindController.this.liveShowData.mUserInfo.portrait;
                    AlaAttentionData alaAttentionData = new AlaAttentionData();
                    alaAttentionData.setUserId(userId);
                    alaAttentionData.setPortrait(portrait);
                    alaAttentionData.setPageId(FollowRemindController.this.getPageContext().getUniqueId());
                    alaAttentionData.setIsAttention(true);
                    alaAttentionData.setInLive("1");
                    AlaAttentionManager.getInstance().updateAttention(userId, alaAttentionData);
                }
                FollowRemindController.this.dismissRemind();
                TiebaStatic.log("c12344");
            }
        }
    };
    private Handler mHandler = new Handler();

    public FollowRemindController(TbPageContext tbPageContext, LiveRoomCallback callback) {
        super(tbPageContext);
        this.callback = callback;
    }

    /**
     * Runs only while no reminder has been shown since the last reset, and only for a host whose
     * follow_status is 0. isScheduled turns true in animateIn, not here. A second call before the
     * delay ends therefore removes the pending post and restarts the 10 second wait with the newer
     * data.
     */
    public void scheduleShow(ViewGroup targetView, AlaLiveShowData liveShowData) {
        if (!this.isScheduled && liveShowData != null && targetView != null && liveShowData.mUserInfo != null && liveShowData.mRelationInfo != null && liveShowData.mRelationInfo.follow_status == 0) {
            this.mTargetView = targetView;
            this.liveShowData = liveShowData;
            this.mHandler.removeCallbacks(this.showRunnable);
            this.mHandler.postDelayed(this.showRunnable, this.showDelay);
        }
    }

    /**
     * The reminder view and swipe helper are built once and reused on later shows. Only the data
     * binding and the layout are redone each time.
     */
    private void addRemindView() {
        if (this.followRemindView == null) {
            this.followRemindView = new AlaFollowRemindView(getPageContext().getPageActivity());
            this.followRemindView.setClickCallBack(this.clickListener);
            if (this.swipeHelper == null) {
                this.swipeHelper = new SwipeHelper(getPageContext().getPageActivity());
                this.swipeHelper.setSwipeListener(this.swipeListener);
            }
            this.followRemindView.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN stops ancestors intercepting, so the whole swipe reaches
                    // swipeHelper. ACTION_UP or ACTION_CANCEL hands interception back.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        FollowRemindController.this.followRemindView.requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        FollowRemindController.this.followRemindView.requestDisallowInterceptTouchEvent(false);
                    }
                    return FollowRemindController.this.swipeHelper.onTouchEvent(event);
                }
            });
        }
        this.followRemindView.bindData(this.liveShowData);
        Rect decorRect = WindowHelper.getVisibleDisplayRect(getPageContext().getPageActivity());
        // Sized to the visible display rect and pinned to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(decorRect.width(), decorRect.height());
        params.gravity = Gravity.BOTTOM;
        if (this.mTargetView != null) {
            // A reminder found in the target past index 0 is removed first, then added again with
            // the fresh params.
            if (this.mTargetView.indexOfChild(this.followRemindView) > 0) {
                this.mTargetView.removeView(this.followRemindView);
            }
            this.mTargetView.addView(this.followRemindView, params);
        }
    }

    /**
     * Cancels both queued runnables before hiding, so neither fires after the dismissal.
     */
    public void dismissRemind() {
        this.mHandler.removeCallbacks(this.showRunnable);
        this.mHandler.removeCallbacks(this.hideRunnable);
        animateOut();
    }

    @Override
    public void reset() {
        super.reset();
        this.isShowing = false;
        this.isScheduled = false;
        if (this.followRemindView != null && this.mTargetView != null && this.mTargetView.indexOfChild(this.followRemindView) > 0) {
            this.mTargetView.removeView(this.followRemindView);
        }
        // Clears every queued runnable on mHandler, including a pending show, the auto-hide and
        // any posted view removal.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.followRemindView != null) {
            this.followRemindView.clearAnimation();
        }
        if (this.showAnimator != null) {
            // Listeners are removed before cancel because cancelling an ObjectAnimator still calls
            // onAnimationEnd, which would set isShowing back to true and report onAfterShow. The
            // hide animator keeps its listener, so cancelling it still runs its end handler.
            this.showAnimator.removeAllListeners();
            this.showAnimator.cancel();
        }
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops pending posts and running animations. Unlike reset, it leaves the flags and the
        // attached view as they are, and the show animator keeps its listener, so cancelling it
        // still runs that end handler.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.followRemindView != null) {
            this.followRemindView.clearAnimation();
        }
        if (this.showAnimator != null) {
            this.showAnimator.cancel();
        }
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
        }
    }

    private void animateIn() {
        // Marks the reminder as used, so later scheduleShow calls are ignored until reset.
        this.isScheduled = true;
        if (this.followRemindView != null) {
            this.followRemindView.getView().setEnabled(true);
            int[] deviceInt = DeviceUtils.getScreenDimensions(this.followRemindView.getContext());
            // Slides the view up to 0 over 300 ms, starting from a TranslationY of deviceInt[1],
            // the second value from getScreenDimensions.
            this.showAnimator = ObjectAnimator.ofFloat(this.followRemindView, "TranslationY", deviceInt[1], 0.0f);
            this.showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // isShowing becomes true only here, so animateOut does nothing during the 300
                    // ms slide.
                    FollowRemindController.this.isShowing = true;
                    if (FollowRemindController.this.callback != null) {
                        FollowRemindController.this.callback.onAfterShow(2);
                    }
                }
            });
            this.showAnimator.setDuration(300L);
            this.showAnimator.start();
            // The auto-hide is timed from the start of the show animation. 5000 ms minus the 300
            // ms slide leaves the reminder fully in place for about 4.7 seconds.
            this.mHandler.postDelayed(this.hideRunnable, 5000L);
        }
    }

    /**
     * Does nothing unless isShowing is true. Disabling the root view means it no longer reports
     * clicks while it slides out.
     */
    private void animateOut() {
        if (this.isShowing) {
            if (this.callback != null) {
                this.callback.onBeforeHide(2);
            }
            if (this.followRemindView != null) {
                this.followRemindView.getView().setEnabled(false);
                int[] deviceInt = DeviceUtils.getScreenDimensions(this.followRemindView.getContext());
                this.hideAnimator = ObjectAnimator.ofFloat(this.followRemindView, "TranslationY", 0.0f, deviceInt[1]);
                this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // isShowing is cleared first, so a later show can be hidden again. The
                        // view removal is posted to mHandler instead of being done inside this
                        // animator callback.
                        FollowRemindController.this.isShowing = false;
                        FollowRemindController.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (FollowRemindController.this.mTargetView != null && FollowRemindController.this.mTargetView.indexOfChild(FollowRemindController.this.followRemindView) > 0) {
                                    FollowRemindController.this.mTargetView.removeView(FollowRemindController.this.followRemindView);
                                }
                            }
                        });
                        if (FollowRemindController.this.callback != null) {
                            FollowRemindController.this.callback.onAfterHide(2);
                        }
                    }
                });
                this.hideAnimator.setDuration(300L);
                this.hideAnimator.start();
            }
        }
    }

    public boolean isShowing() {
        return this.isShowing;
    }
}
