/*
 * Shows a full-screen explosion frame animation followed by a countdown badge over a live-room
 * view group, and posts a chat tip when the effect begins. showBoom inflates and attaches both
 * views, then either plays the explosion, whose stop callback releases it and starts the
 * countdown, or starts the countdown directly. The countdown label is refreshed from outside
 * through updateCountdown, which tears everything down once the time reaches zero. setLiveView
 * must be called before showBoom, since both views are added to that group. release, stop and
 * onDestroy reset the started and pending flags.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.ala.resource.AlaResourceHelper;
import com.baidu.ala.resource.FileBitmapDecoder;
import com.baidu.ala.resource.IBitmapDecoder;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.challenge.view.FrameAnimationView;
import com.baidu.tieba.pluginAla.R;

public class RandomBoomController {
    private static final String TAG = RandomBoomController.class.getSimpleName();
    private ALALivingImModel imModel;
    private FrameAnimationView<String> mBoomAnimView;
    private ViewGroup mLiveView;
    private TbPageContext mTbPageContext;
    private Context mContext = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private View mRootView = null;
    /**
     * This class only stores, returns and clears this flag; nothing here acts on it.
     */
    private boolean boomPending = false;
    /**
     * Set at the end of showBoom and cleared when the countdown reaches zero or on release.
     */
    private boolean started = false;
    private IBitmapDecoder<String> mBoomBitmapDecoder = null;
    private FrameAnimationView mCountdownAnimView = null;
    private IBitmapDecoder<String> mCountdownBitmapDecoder = null;
    private TextView mCountdownText = null;
    private int countdownSeconds = 0;
    private boolean fullScreen = false;
    private View mCountdownView = null;

    /**
     * The page context must be non-null, because its activity is read at once and becomes the
     * context for inflation and resources.
     */
    public RandomBoomController(TbPageContext pageContext, ALALivingImModel imModel, boolean fullScreen) {
        this.mTbPageContext = pageContext;
        this.mContext = this.mTbPageContext.getPageActivity();
        this.imModel = imModel;
        this.fullScreen = fullScreen;
    }

    public void setLiveView(ViewGroup liveView) {
        this.mLiveView = liveView;
    }

    /**
     * The new fullScreen value only affects countdown views positioned by later showBoom calls.
     */
    public void setImModel(ALALivingImModel imModel, boolean fullScreen) {
        this.imModel = imModel;
        this.fullScreen = fullScreen;
    }

    /**
     * Each call inflates a fresh root view and adds it to the live view without removing views
     * from an earlier call; mLiveView must already be set or addView fails.
     */
    public void showBoom(int countdownSeconds, boolean isAnim) {
        this.countdownSeconds = countdownSeconds;
        this.mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_random_boom_layout, (ViewGroup) null);
        this.mBoomAnimView = (FrameAnimationView) this.mRootView.findViewById(R.id.boom_frame_anim_view);
        // A view inflated with a null parent has no layout params, so this branch normally
        // supplies match-parent params.
        if (this.mRootView.getLayoutParams() == null) {
            this.mLiveView.addView(this.mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            this.mLiveView.addView(this.mRootView);
        }
        int[] screenSize = DeviceUtils.getScreenDimensions(this.mContext);
        // The animation is sized only when exactly two dimensions come back; otherwise width and
        // height keep their previous values, zero on a first call, and startBoomAnim then does
        // nothing.
        if (screenSize.length == 2) {
            this.screenWidth = screenSize[0];
            // keep a 1080x1920 aspect ratio based on the screen width
            this.screenHeight = (int) ((this.screenWidth * 1920.0f) / 1080.0f);
            // The cast relies on the animation view's parent in the inflated layout being a
            // FrameLayout.
            FrameLayout.LayoutParams boomParams = (FrameLayout.LayoutParams) this.mBoomAnimView.getLayoutParams();
            boomParams.width = this.screenWidth;
            boomParams.height = this.screenHeight;
            // The animation is pinned to the top edge.
            boomParams.gravity = Gravity.TOP;
            this.mBoomAnimView.setLayoutParams(boomParams);
        }
        initCountdownView();
        if (isAnim) {
            startBoomAnim();
        } else {
            startCountDown();
        }
        // The tip goes out right after the animation or countdown is started, without waiting for
        // the explosion to finish.
        sendStartTip();
        this.started = true;
    }

    /**
     * The countdown view is inflated, positioned and attached hidden; startCountDown makes it
     * visible later.
     */
    private void initCountdownView() {
        this.mCountdownView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_random_boom_countdown_view, (ViewGroup) null);
        this.mCountdownAnimView = (FrameAnimationView) this.mCountdownView.findViewById(R.id.countdown_frame_anim_view);
        this.mCountdownText = (TextView) this.mCountdownView.findViewById(R.id.boom_count_down_tv);
        // Full screen uses a fixed top margin; otherwise the view sits a small gap below the
        // height returned by ChallengeLayoutHelper.getBaseHeight.
        if (this.fullScreen) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.ds16);
            params.topMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.ds184);
            this.mCountdownView.setLayoutParams(params);
        } else {
            int topMargin = ChallengeLayoutHelper.getBaseHeight(this.mContext) + this.mContext.getResources().getDimensionPixelSize(R.dimen.ds6);
            int leftMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.ds16);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            this.mCountdownView.setLayoutParams(params);
        }
        // A freshly inflated view has no parent, so this removal only matters if the view is
        // already attached somewhere.
        if (this.mCountdownView.getParent() != null && (this.mCountdownView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.mCountdownView.getParent()).removeView(this.mCountdownView);
        }
        this.mLiveView.addView(this.mCountdownView);
        this.mCountdownView.setVisibility(View.GONE);
    }

    /**
     * Refreshes the label for any value; at zero or below it also frees the countdown animation,
     * removes both views and clears the started flag, so later calls only change the text of a
     * detached view.
     */
    public void updateCountdown(int time) {
        this.countdownSeconds = time;
        updateCountdownText();
        if (this.countdownSeconds <= 0) {
            releaseCountdownAnim();
            clearView();
            this.started = false;
        }
    }

    private void startBoomAnim() {
        // Both sizes come from the screen query in showBoom; without them no decoder or animation
        // is set up.
        if (this.screenHeight > 0 && this.screenWidth > 0) {
            // The decoder is created once and reused across calls, sized to the computed
            // full-screen dimensions.
            if (this.mBoomBitmapDecoder == null) {
                this.mBoomBitmapDecoder = new FileBitmapDecoder(this.mContext, this.screenWidth, this.screenHeight);
            }
            String[] imgPathArray = AlaResourceHelper.getImagePathArray(AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "challenge_boom_", 1, 41, 3);
            this.mBoomAnimView.setVisibility(View.VISIBLE);
            this.mBoomAnimView.configure(imgPathArray, 3000, false, this.mBoomBitmapDecoder);
            this.mBoomAnimView.setOnFrameAnimationCallback(new FrameAnimationView.FrameAnimationCallback() {
                @Override
                public void onAnimationStart() {
                }

                // When the explosion stops, its view is released and nulled before the countdown
                // begins, so the explosion plays once per showBoom.
                @Override
                public void onAnimationStop() {
                    RandomBoomController.this.releaseBoomAnim();
                    RandomBoomController.this.startCountDown();
                }
            });
            this.mBoomAnimView.setBdUniqueId(this.mTbPageContext.getUniqueId());
            this.mBoomAnimView.startAnim();
        }
    }

    /**
     * Nulling the field lets repeated calls do nothing; the next showBoom reassigns it from its
     * new root view.
     */
    private void releaseBoomAnim() {
        if (this.mBoomAnimView != null) {
            this.mBoomAnimView.setVisibility(View.GONE);
            this.mBoomAnimView.release();
            this.mBoomAnimView = null;
        }
    }

    private void startCountDown() {
        this.mCountdownView.setVisibility(View.VISIBLE);
        updateCountdownText();
        startCountdownAnim();
    }

    /**
     * Below ten seconds one string resource is used, otherwise another; both take the seconds as a
     * string, so 7 uses the first and 12 the second.
     */
    private void updateCountdownText() {
        String timeText;
        if (this.countdownSeconds < 10) {
            timeText = this.mTbPageContext.getPageActivity().getResources().getString(R.string.ala_challenge_all_in_countdown_time1, String.valueOf(this.countdownSeconds));
        } else {
            timeText = this.mTbPageContext.getPageActivity().getResources().getString(R.string.ala_challenge_all_in_countdown_time, String.valueOf(this.countdownSeconds));
        }
        this.mCountdownText.setText(timeText);
    }

    /**
     * The countdown decoder is square, ds70 pixels on each side, and like the explosion decoder is
     * created once and reused.
     */
    private void startCountdownAnim() {
        int width = this.mContext.getResources().getDimensionPixelSize(R.dimen.ds70);
        if (this.mCountdownBitmapDecoder == null) {
            this.mCountdownBitmapDecoder = new FileBitmapDecoder(this.mContext, width, width);
        }
        String[] imgPathArray = AlaResourceHelper.getImagePathArray(AlaResourceHelper.CHALLENGE_ZIP_RES_DIR, "boom_count_down_", 1, 31, 3);
        this.mCountdownAnimView.configure(imgPathArray, 1500, true, this.mCountdownBitmapDecoder);
        this.mCountdownAnimView.setBdUniqueId(this.mTbPageContext.getUniqueId());
        this.mCountdownAnimView.startAnim();
    }

    private void releaseCountdownAnim() {
        if (this.mCountdownAnimView != null) {
            this.mCountdownAnimView.setVisibility(View.GONE);
            this.mCountdownAnimView.release();
            this.mCountdownAnimView = null;
        }
    }

    private void sendStartTip() {
        String countdownTipText = this.mContext.getResources().getString(R.string.ala_boom_start_im_tip);
        // imModel must be non-null here; the tip is added with message type 13 and no extra data.
        this.imModel.addMsg(13, countdownTipText, null);
    }

    /**
     * Detaches both views from their parents; only the root reference is nulled, so mCountdownView
     * still points at the removed view.
     */
    private void clearView() {
        if (this.mCountdownView != null && this.mCountdownView.getParent() != null && (this.mCountdownView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.mCountdownView.getParent()).removeView(this.mCountdownView);
        }
        if (this.mRootView != null && this.mRootView.getParent() != null) {
            ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
            this.mRootView = null;
        }
    }

    public boolean getBoomPending() {
        return this.boomPending;
    }

    public void setBoomPending(boolean pending) {
        this.boomPending = pending;
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * Each step checks for null first, so calling this again after a teardown only resets the
     * flags.
     */
    public void release() {
        releaseBoomAnim();
        releaseCountdownAnim();
        clearView();
        this.started = false;
        this.boomPending = false;
    }

    /**
     * Both stop and onDestroy simply delegate to release.
     */
    public void stop() {
        release();
    }

    public void onDestroy() {
        release();
    }
}
