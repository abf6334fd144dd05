/*
 * Shows the follow control in the live host header and plays a two-step transition when a
 * logged-in viewer taps follow: the followed icon slides down into place, and one second after it
 * lands the family button slides in, after which only the family button stays visible. Clicks are
 * forwarded to a Callback, while updateState sets the final visibility directly. The animating and
 * animCancelled flags are shared by the animation listeners, the delayed runnable and updateState,
 * so a forced update can stop the sequence at any step while an unforced one waits for it to
 * finish.
 */
package com.baidu.tieba.ala.liveroom.hostHeader;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

public class AlaHostHeaderAttentionView extends FrameLayout {
    private TextView followButton;
    private ImageView followedIcon;
    private TextView familyButton;
    private Handler mHandler;
    private Callback callback;
    private TranslateAnimation followedInAnim;
    private TranslateAnimation familyAnim;
    /**
     * True from playFollowAnimation until the family slide ends or cancelAnimation runs; while
     * true, updateState drops calls that are not forced.
     */
    private boolean animating = false;
    /**
     * Set by cancelAnimation and cleared only when a new follow animation starts; the end callback
     * and the delayed runnable both check it so a cancel stops the sequence before the family
     * step.
     */
    private boolean animCancelled = false;
    private static final int attentionWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296429);
    private static final int cornerRadius = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296287);

    public interface Callback {
        void onFollowClick();

        void onFamilyClick();
    }

    public AlaHostHeaderAttentionView(@NonNull Context context) {
        super(context);
        init();
    }

    public AlaHostHeaderAttentionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaHostHeaderAttentionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ala_live_room_host_header_attention, this);
        followButton = (TextView) findViewById(R.id.ala_liveroom_hostheader_follow);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users skip the animation but the callback below still fires, so the
                // listener can start login; the button stays unclickable until the family slide
                // ends or updateState shows it again, so a second tap cannot restart the sequence.
                if (TbadkCoreApplication.isLogin()) {
                    followButton.setClickable(false);
                    playFollowAnimation();
                }
                if (callback != null) {
                    callback.onFollowClick();
                }
            }
        });
        followedIcon = (ImageView) findViewById(R.id.ala_liveroom_hostheader_followed);
        followedIcon.setOnClickListener(null);
        familyButton = (TextView) findViewById(R.id.ala_liveroom_hostheader_family);
        familyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFamilyClick();
                }
            }
        });
        initAnim();
        mHandler = new Handler();

        // The outline is a rounded rectangle of the view's current size with cornerRadius corners;
        // ViewOutlineProvider only exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new ViewOutlineProvider() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        }
    }

    private void initAnim() {
        // Both slides move only vertically, from one parent height above down to the laid-out
        // position in 200 ms; with a 40 px tall parent the icon starts at y = -40.
        followedInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        followedInAnim.setDuration(200);
        followedInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                followedIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback also runs when the animation is cancelled, so the flag decides
                // whether the family slide is queued one second later.
                if (!animCancelled) {
                    mHandler.postDelayed(familyAnimRunnable, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        familyAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        familyAnim.setDuration(200);
        familyAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                familyButton.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sequence done: only the family button remains visible, the same end state
                // updateState(true, ...) produces, and the follow button is clickable again for
                // when it is next shown.
                animating = false;
                followButton.setClickable(true);
                followedIcon.setVisibility(GONE);
                followButton.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Runnable familyAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked because a cancel can arrive during the one-second wait.
            if (!animCancelled)
                familyButton.startAnimation(familyAnim);
        }
    };

    private void playFollowAnimation() {
        // Cleared before starting so an earlier cancel does not block this run.
        animCancelled = false;
        followedIcon.startAnimation(followedInAnim);
        animating = true;
    }

    /**
     * A forced call cancels any running sequence and applies the state at once; an unforced call
     * during the animation is ignored so the sequence is not cut off.
     */
    public void updateState(boolean followed, boolean forceUpdate) {
        if (forceUpdate) {
            cancelAnimation();
        } else if (!forceUpdate && animating) {
            return;
        }
        if (followed) {
            followButton.setVisibility(GONE);
            followedIcon.setVisibility(GONE);
            familyButton.setVisibility(VISIBLE);
        } else {
            // Restores the clickability removed when follow was tapped.
            followButton.setClickable(true);
            followButton.setVisibility(VISIBLE);
            followedIcon.setVisibility(GONE);
            familyButton.setVisibility(GONE);
        }
    }

    public void setAlaHostHeaderAttentionCallback(Callback callback) {
        this.callback = callback;
    }

    public void cancelAnimation() {
        // The flag is set before cancelling so end callbacks fired by cancel() see it; reset
        // rewinds both animations for reuse and the pending family runnable is removed, while view
        // visibility is left untouched.
        animCancelled = true;
        familyAnim.cancel();
        followedInAnim.cancel();
        followedInAnim.reset();
        familyAnim.reset();
        mHandler.removeCallbacks(familyAnimRunnable);
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
