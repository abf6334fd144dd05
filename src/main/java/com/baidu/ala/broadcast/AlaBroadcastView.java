/*
 * Shows queued broadcast toasts one at a time in an inflated banner that fades and slides in from
 * the right, stays, then fades and slides out to the left. addBroadcast appends to a first-in
 * first-out queue and calls loopMsgList when nothing is current; loopMsgList takes the head, and
 * bindData fills the views, sizes the text, starts both animator sets and notifies the item's
 * callback. When the exit set ends, the state is reset and loopMsgList is posted again, so the
 * queue drains one item per cycle. mIsAnimationInProgress and mIsCanShowAnimation gate that loop,
 * while saveReprocessBroadcasts and checkReprocessBroadcasts park pending items and later hand
 * them back to their callbacks.
 */
package com.baidu.ala.broadcast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.liveroom.controller.AudienceBaseController;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class AlaBroadcastView implements AudienceBaseController.LiveToastController {
    /**
     * Base horizontal space beside the message text, read once when the class loads; bindData
     * subtracts a further dimension from it when the click icon is hidden.
     */
    private static final int FULL_PADDING = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296285);
    private View.OnClickListener mOnClickListener;
    private static final float END_ALPHA = 1.0f;
    private static final float START_ALPHA = 0.0f;
    /**
     * Pending toasts in arrival order; loopMsgList removes the head before showing it, so the
     * toast on screen is never in this list.
     */
    private LinkedList<AlaBroadcastData> mBroadcastToastArray = new LinkedList<>();
    /**
     * Items parked by saveReprocessBroadcasts, kept until checkReprocessBroadcasts passes them to
     * their callbacks.
     */
    private LinkedList<AlaBroadcastData> mReprocessArray = new LinkedList<>();
    /**
     * Set when the enter set starts and cleared by resetAnimationState; while it is true,
     * loopMsgList takes nothing new from the queue.
     */
    private boolean mIsAnimationInProgress = false;
    /**
     * Changed only through resetAnimationState(boolean); when false, loopMsgList leaves the queue
     * untouched.
     */
    private boolean mIsCanShowAnimation = true;
    private final Handler mHandelr = new Handler();
    /**
     * Posted by the exit listener, so the next toast is bound on a later Handler turn rather than
     * inside the animator callback.
     */
    private Runnable mLoopMsgListRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            AlaBroadcastView.this.loopMsgList();
        }
    };
    private Context mContext = null;
    private LinearLayout mBroadcastContaitner = null;
    private LinearLayout mMessageBackground = null;
    private FrameLayout mMsgTextLayout = null;
    private TextView mBroadcastMessgeTextView = null;
    private ImageView mNoticeIconView = null;
    private ImageView mClickIconView = null;
    private AnimatorSet mEnterAnimationSet = null;
    private AnimatorSet mExitAnimationSet = null;
    /**
     * Toast now on screen, or null when idle; addBroadcast checks for null to decide whether to
     * start the loop itself.
     */
    private AlaBroadcastData mCurrentBroadGiftData = null;
    /**
     * Space taken by padding and icons beside the text, recomputed for each item in bindData and
     * compared against mMaxTextViewLength.
     */
    private int mCurrentTextPadding = FULL_PADDING;
    private int mScreenWidth = 0;
    private ArrayList<Animator> mAnimators = null;
    private TranslateAnimation mTranslateAnimation = null;
    private int textSize = 0;
    /**
     * Widest the banner may grow: the screen width minus a fixed margin dimension.
     */
    private int mMaxTextViewLength = 0;

    public AlaBroadcastView(Context context) {
        // Reads the item from the tapped view's tag and passes it, the text view and the pending
        // queue to the item's callback; the queue is passed by reference, so changes the callback
        // makes to it affect what shows next.
        this.mOnClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (view != null && (view.getTag() instanceof AlaBroadcastData)) {
                    AlaBroadcastData alaBroadcastData = (AlaBroadcastData) view.getTag();
                    if (alaBroadcastData.statusCallback != null) {
                        alaBroadcastData.statusCallback.onClick(alaBroadcastData, AlaBroadcastView.this.mBroadcastMessgeTextView, AlaBroadcastView.this.mBroadcastToastArray);
                    }
                }
            }
        };
        this.mContext = context;
        this.mBroadcastContaitner = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.broadcast_toast_container, (ViewGroup) null);
        this.mMessageBackground = (LinearLayout) this.mBroadcastContaitner.findViewById(R.id.msg_background);
        this.mMessageBackground.setOnClickListener(this.mOnClickListener);
        // Stays hidden until the enter set starts, so nothing shows before the first toast.
        this.mMessageBackground.setVisibility(View.INVISIBLE);
        this.mNoticeIconView = (ImageView) this.mBroadcastContaitner.findViewById(R.id.msg_notice_icon);
        this.mClickIconView = (ImageView) this.mBroadcastContaitner.findViewById(R.id.msg_click_icon);
        this.mMsgTextLayout = (FrameLayout) this.mBroadcastContaitner.findViewById(R.id.msg_text_layout);
        this.mBroadcastMessgeTextView = (TextView) this.mBroadcastContaitner.findViewById(R.id.broadcast_msg_text_view);
        this.mBroadcastMessgeTextView.setMaxLines(1);
        int heightPixels = ScreenUtil.getScreenHeight(this.mContext);
        // The text view is first sized with the screen height as its width; bindData later changes
        // this to WRAP_CONTENT for short text or sets the same value again for long text.
        if (this.mBroadcastMessgeTextView.getLayoutParams() != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mBroadcastMessgeTextView.getLayoutParams();
            layoutParams.width = heightPixels;
            this.mBroadcastMessgeTextView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(heightPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            this.mBroadcastMessgeTextView.setLayoutParams(layoutParams);
        }
        this.mScreenWidth = ScreenUtil.getScreenWidth(this.mContext);
        this.textSize = this.mContext.getResources().getDimensionPixelSize(2131296370);
        // Worked example: a 1080 px screen and a 100 px margin give a maximum banner width of 980
        // px.
        this.mMaxTextViewLength = this.mScreenWidth - this.mContext.getResources().getDimensionPixelSize(2131296412);
        // The slide animators take mScreenWidth as their start and end offsets, so they must be
        // built after it is set.
        initAnimationSet();
    }

    private void initAnimationSet() {
        this.mEnterAnimationSet = new AnimatorSet();
        this.mExitAnimationSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.mBroadcastContaitner, "alpha", START_ALPHA, END_ALPHA);
        fadeIn.setDuration(1000L);
        fadeIn.setStartDelay(0L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.mBroadcastContaitner, "alpha", END_ALPHA, START_ALPHA);
        fadeOut.setDuration(500L);
        // Starts one screen width to the right and ends in place, running alongside the fade-in;
        // slideOut moves one screen width to the left.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this.mBroadcastContaitner, "TranslationX", this.mScreenWidth, 0.0f);
        slideIn.setDuration(1000L);
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.mBroadcastContaitner, "TranslationX", 0.0f, -this.mScreenWidth);
        slideOut.setDuration(500L);
        this.mEnterAnimationSet.play(fadeIn).with(slideIn);
        this.mExitAnimationSet.play(fadeOut).with(slideOut);
        // bindData starts the exit set together with the enter set, so this delay is counted from
        // that moment. Enter runs from 0 to 1000 ms and exit from 6000 to 6500 ms.
        this.mExitAnimationSet.setStartDelay(6000L);
        this.mEnterAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                // Marks the banner busy and makes the background visible as soon as entry begins.
                AlaBroadcastView.this.mIsAnimationInProgress = true;
                AlaBroadcastView.this.mMessageBackground.setVisibility(View.VISIBLE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
        this.mExitAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Clears the busy state and the current item, then reposts the loop. Removing
                // callbacks first keeps at most one loop run pending.
                AlaBroadcastView.this.resetAnimationState();
                AlaBroadcastView.this.mHandelr.removeCallbacks(AlaBroadcastView.this.mLoopMsgListRunnable);
                AlaBroadcastView.this.mHandelr.post(AlaBroadcastView.this.mLoopMsgListRunnable);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    @Override
    public void loopMsgList() {
        if (this.mIsAnimationInProgress || ListUtils.isEmpty(this.mBroadcastToastArray) || !this.mIsCanShowAnimation) {
            this.mCurrentBroadGiftData = null;
        } else {
            this.mCurrentBroadGiftData = (AlaBroadcastData) ListUtils.getItem(this.mBroadcastToastArray, 0);
            ListUtils.remove(this.mBroadcastToastArray, 0);
            bindData(this.mCurrentBroadGiftData);
        }
    }

    /**
     * Fills the banner for one item and starts its animations. A null item or null content is
     * passed over by calling loopMsgList again, so a run of such items is skipped until one has
     * content or the queue is empty.
     */
    private void bindData(AlaBroadcastData alaBroadcastData) {
        if (alaBroadcastData != null && alaBroadcastData.content != null) {
            // The click icon and a clickable background appear only when the item is flagged
            // clickable and also has a callback to receive the click.
            if (alaBroadcastData.clickable && alaBroadcastData.statusCallback != null) {
                this.mClickIconView.setVisibility(View.VISIBLE);
                this.mCurrentTextPadding = FULL_PADDING;
                this.mMessageBackground.setClickable(true);
            } else {
                this.mClickIconView.setVisibility(View.GONE);
                this.mCurrentTextPadding = FULL_PADDING - this.mContext.getResources().getDimensionPixelSize(2131296353);
                this.mMessageBackground.setClickable(false);
            }
            // Both tags carry the item, so the click listener can find what was tapped.
            this.mBroadcastMessgeTextView.setTag(alaBroadcastData);
            this.mMessageBackground.setTag(alaBroadcastData);
            this.mBroadcastMessgeTextView.setText(alaBroadcastData.content);
            // A zero resource id leaves the previous item's background in place.
            if (alaBroadcastData.bgResourceId != 0) {
                this.mMessageBackground.setBackgroundResource(alaBroadcastData.bgResourceId);
            }
            if (alaBroadcastData.content != null && !TextUtils.isEmpty(alaBroadcastData.content.toString())) {
                // Measuring with UNSPECIFIED gives the full one-line width of the text, not
                // limited by the current layout.
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.mBroadcastMessgeTextView.measure(measureSpec, measureSpec);
                int measuredWidth = this.mBroadcastMessgeTextView.getMeasuredWidth();
                // For example, with a maximum of 1000, padding of 100 and text of 800, the total
                // is 900, which is less than 1000, so both layouts wrap the text and no scroll
                // runs.
                if (this.mCurrentTextPadding + measuredWidth < this.mMaxTextViewLength) {
                    ViewGroup.LayoutParams layoutParams = this.mMsgTextLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.mMsgTextLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams textViewParams = this.mBroadcastMessgeTextView.getLayoutParams();
                    textViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.mBroadcastMessgeTextView.setLayoutParams(textViewParams);
                } else {
                    // Text is too long: clip it to the available width and scroll it horizontally
                    int heightPixels = ScreenUtil.getScreenHeight(this.mContext);
                    ViewGroup.LayoutParams textViewParams = this.mBroadcastMessgeTextView.getLayoutParams();
                    textViewParams.width = heightPixels;
                    this.mBroadcastMessgeTextView.setLayoutParams(textViewParams);
                    // Scroll distance as a fraction of the text window. Example: max 1000, padding
                    // 100, text 1200 gives overflow 300 and window 900, so scrollFraction is -1/3,
                    // and the text moves 300 px, exactly the overflow.
                    float scrollFraction = -(((this.mCurrentTextPadding + measuredWidth) - this.mMaxTextViewLength) * 1.0f / (this.mMaxTextViewLength - this.mCurrentTextPadding));
                    ViewGroup.LayoutParams layoutParams = this.mMsgTextLayout.getLayoutParams();
                    // The frame is limited to the space beside the padding, so it clips the wider
                    // text view inside it.
                    layoutParams.width = this.mMaxTextViewLength - this.mCurrentTextPadding;
                    this.mMsgTextLayout.setLayoutParams(layoutParams);
                    // Only X moves; RELATIVE_TO_PARENT makes the fraction apply to the frame width
                    // set just above.
                    this.mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, scrollFraction, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    // Waits 1.5 s, scrolls for 2 s and keeps the end position, so the end of the
                    // text stays in view until resetAnimationState clears the animation.
                    this.mTranslateAnimation.setStartOffset(1500L);
                    this.mTranslateAnimation.setDuration(2000L);
                    this.mTranslateAnimation.setFillAfter(true);
                    this.mBroadcastMessgeTextView.startAnimation(this.mTranslateAnimation);
                }
            }
            // Both sets start here; the exit set's own start delay keeps them apart in time.
            this.mEnterAnimationSet.start();
            this.mExitAnimationSet.start();
            if (alaBroadcastData.statusCallback != null) {
                alaBroadcastData.statusCallback.onPresent(alaBroadcastData, this.mBroadcastMessgeTextView);
                return;
            }
            return;
        }
        loopMsgList();
    }

    @Override
    public void resetAnimationState(boolean canShowAnimation) {
        this.mIsCanShowAnimation = canShowAnimation;
        resetAnimationState();
    }

    /**
     * The animator sets are not cancelled here: this hides the background, drops the current item
     * and clears the views' animations, including the text scroll.
     */
    private void resetAnimationState() {
        this.mMessageBackground.setVisibility(View.INVISIBLE);
        this.mCurrentBroadGiftData = null;
        this.mIsAnimationInProgress = false;
        this.mBroadcastMessgeTextView.clearAnimation();
        this.mBroadcastContaitner.clearAnimation();
    }

    /**
     * Appends to the tail. When nothing is current it tries to show the item at once; otherwise
     * the item waits for the exit listener's loop.
     */
    public void addBroadcast(AlaBroadcastData alaBroadcastData) {
        this.mBroadcastToastArray.add(alaBroadcastData);
        if (this.mCurrentBroadGiftData == null) {
            loopMsgList();
        }
    }

    /**
     * Drops every pending item whose uniqueId equals the given one. Matches are collected first so
     * the queue is not changed while it is being iterated, and the toast already on screen is left
     * alone.
     */
    public void removeBroadcast(String uniqueId) {
        if (!ListUtils.isEmpty(this.mBroadcastToastArray) && uniqueId != null) {
            LinkedList<AlaBroadcastData> toRemove = new LinkedList<>();
            for (AlaBroadcastData alaBroadcastData : this.mBroadcastToastArray) {
                if (alaBroadcastData.uniqueId != null && alaBroadcastData.uniqueId.equals(uniqueId)) {
                    toRemove.add(alaBroadcastData);
                }
            }
            if (!toRemove.isEmpty()) {
                for (AlaBroadcastData alaBroadcastData : toRemove) {
                    this.mBroadcastToastArray.remove(alaBroadcastData);
                }
            }
        }
    }

    /**
     * Passes each parked item to its callback's onReprocess, then empties the parked list; items
     * without a callback are dropped.
     */
    public void checkReprocessBroadcasts() {
        if (!ListUtils.isEmpty(this.mReprocessArray)) {
            for (AlaBroadcastData alaBroadcastData : this.mReprocessArray) {
                if (alaBroadcastData != null && alaBroadcastData.statusCallback != null) {
                    alaBroadcastData.statusCallback.onReprocess(alaBroadcastData);
                }
            }
            this.mReprocessArray.clear();
        }
    }

    /**
     * Moves all pending items into the parked list, after any already parked there, and empties
     * the queue; the toast on screen is not affected.
     */
    public void saveReprocessBroadcasts() {
        if (!ListUtils.isEmpty(this.mBroadcastToastArray)) {
            this.mReprocessArray.addAll(this.mBroadcastToastArray);
            this.mBroadcastToastArray.clear();
        }
    }

    /**
     * True only if a pending item has this uniqueId; the toast currently shown is not counted.
     */
    public boolean containsBroadcast(String uniqueId) {
        if (ListUtils.isEmpty(this.mBroadcastToastArray) || uniqueId == null) {
            return false;
        }
        Iterator<AlaBroadcastData> it = this.mBroadcastToastArray.iterator();
        while (true) {
            if (it.hasNext()) {
                AlaBroadcastData next = it.next();
                if (next.uniqueId != null && next.uniqueId.equals(uniqueId)) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * The container is inflated without a parent, so the caller has to attach it to a view
     * hierarchy before anything shows.
     */
    public View getView() {
        return this.mBroadcastContaitner;
    }

    /**
     * The reprocess list is kept; only the pending queue, the enter and exit sets, posted loops
     * and the text scroll are cleared.
     */
    public void onDestroy() {
        // Cancelling a started exit set fires its onAnimationEnd, which posts a loop run; the
        // removeCallbacksAndMessages call after it discards that run.
        this.mEnterAnimationSet.cancel();
        this.mExitAnimationSet.cancel();
        this.mHandelr.removeCallbacksAndMessages(null);
        if (this.mBroadcastMessgeTextView != null) {
            this.mBroadcastMessgeTextView.clearAnimation();
        }
        this.mBroadcastToastArray.clear();
    }
}
