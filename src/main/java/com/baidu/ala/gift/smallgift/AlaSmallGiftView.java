/*
 * Animates one combo slot for small gifts. setData fills in the sender, the gift name, the image
 * and the count. showSmallGiftView slides the slot in from one screen width to the left while it
 * fades in. updateGiftData rewrites the count and pops it, and hideSmallGiftView lifts the slot by
 * its own height while it fades out. Every animation goes through play, which keeps at most one
 * AnimatorSet running: starting a new one cancels the old one without its end step. The callback
 * is told once each animation finishes.
 */
package com.baidu.ala.gift.smallgift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * One combo slot of the small gifts: the sender, the gift and the count so far. It slides in, pops the count at
 * each step and slides out, telling its callback after each.
 */
public class AlaSmallGiftView extends LinearLayout {
    /**
     * Each method is called when its matching animation runs to its end, never when a newer
     * animation cancels it.
     */
    public interface ISmallAnimCallBack {
        void enterAnimEnd();

        void outerAnimEnd(View view);

        void giftNumAnimEnd();
    }

    private static final int ENTER_DURATION = 300;
    private static final int NUM_DURATION = 200;
    private HeadImageView mAvatar;
    private TextView mSenderName;
    private TextView mGiftName;
    private TbImageView mGiftImage;
    private TextView mGiftCount;
    private ISmallAnimCallBack mCallBack;
    private AnimatorSet mRunning;
    private boolean mIsLandscape;

    public AlaSmallGiftView(Context context) {
        super(context);
        init();
    }

    public AlaSmallGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ala_small_gift_view, this);
        mAvatar = (HeadImageView) findViewById(R.id.small_gift_avatar);
        mAvatar.setIsRound(true);
        mAvatar.setDefaultBgResource(R.drawable.default_avatar);
        mSenderName = (TextView) findViewById(R.id.small_gift_sender_name);
        mGiftName = (TextView) findViewById(R.id.small_gift_name);
        mGiftImage = (TbImageView) findViewById(R.id.small_gift_image);
        mGiftImage.setDefaultBgResource(R.drawable.icon_live_gift_default);
        mGiftCount = (TextView) findViewById(R.id.small_gift_count);
        // The slot stays hidden until showSmallGiftView, so an inflated slot takes no room.
        setVisibility(GONE);
    }

    public void setSmallAnimCallBack(ISmallAnimCallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(AlaShowGiftData data) {
        mAvatar.startLoad(data.portrait, 12, false);
        mSenderName.setText(data.userName);
        // Without a gift item, the slot shows an empty name and loads the image from a null url.
        String giftName = data.giftItem == null ? "" : data.giftItem.getGift_name();
        mGiftName.setText(getResources().getString(R.string.ala_small_gift_send_tip, giftName));
        mGiftImage.startLoad(data.giftItem == null ? null : data.giftItem.getThumbnail_url(), 10, false);
        // The count shown is at least 1: a curGiftCnt of 0 still shows 1.
        mGiftCount.setText(getResources().getString(R.string.ala_small_gift_count, Math.max(data.curGiftCnt, 1)));
    }

    /** Landscape slots are narrower: the gift name is left out. */
    public void setMode(boolean isLandscape) {
        mIsLandscape = isLandscape;
        mGiftName.setVisibility(isLandscape ? GONE : VISIBLE);
    }

    public void showSmallGiftView() {
        setVisibility(VISIBLE);
        // The slot starts one screen width to the left and transparent, and ends in place and
        // fully shown after 300 ms.
        play(ObjectAnimator.ofFloat(this, "translationX", -getResources().getDisplayMetrics().widthPixels, 0),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f), ENTER_DURATION, new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.enterAnimEnd();
                        }
                    }
                });
    }

    public void hideSmallGiftView() {
        // The slot moves up by its own height while it fades to clear over 300 ms.
        play(ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight()), ObjectAnimator.ofFloat(this, "alpha", 1f, 0f),
                ENTER_DURATION, new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the lift puts the slot back in place for reuse; its alpha
                        // stays 0 until the next enter fades it in.
                        setTranslationY(0);
                        if (mCallBack != null) {
                            mCallBack.outerAnimEnd(AlaSmallGiftView.this);
                        }
                    }
                });
    }

    /** Shows curGiftCnt and pops it. */
    public void updateGiftData(long giftCnt, long curGiftCnt) {
        mGiftCount.setText(getResources().getString(R.string.ala_small_gift_count, curGiftCnt));
        // The count starts at 1.6 times its size and shrinks back over 200 ms.
        play(ObjectAnimator.ofFloat(mGiftCount, "scaleX", 1.6f, 1f), ObjectAnimator.ofFloat(mGiftCount, "scaleY", 1.6f, 1f),
                NUM_DURATION, new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.giftNumAnimEnd();
                        }
                    }
                });
    }

    private void play(Animator first, Animator second, int duration, final Runnable end) {
        // Listeners are removed before cancel because cancelling also ends the set. Otherwise it
        // would run the old end step, e.g. report enterAnimEnd for an entry cut short by a count
        // pop.
        if (mRunning != null) {
            mRunning.removeAllListeners();
            mRunning.cancel();
        }
        mRunning = new AnimatorSet();
        mRunning.playTogether(first, second);
        mRunning.setDuration(duration);
        mRunning.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        mRunning.start();
    }

    public void onDestroy() {
        if (mRunning != null) {
            // Cancels with the listeners removed, so no callback fires after destroy, then hides
            // the slot.
            mRunning.removeAllListeners();
            mRunning.cancel();
        }
        setVisibility(GONE);
    }
}
