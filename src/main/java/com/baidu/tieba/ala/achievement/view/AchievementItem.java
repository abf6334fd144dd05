/*
 * Drives one achievement badge: an icon with a caption that either shows fixed rich text or counts
 * down in tenths of a second. The container creates the badge, adds getView and calls
 * startAnimation. Once the icon image finishes loading, the badge scales in, may report to the
 * listener, and starts the countdown if the data allows one. When the countdown runs out, or when
 * playExitAnimation is called, the badge scales out and asks the listener to remove it. onDestory
 * stops both animations and the countdown.
 */
package com.baidu.tieba.ala.achievement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.utils.VelvoNiaNoticeSpanUtil;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class AchievementItem {
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    private View rootView;
    private Context mContext;
    private AchievementData data;
    private TbImageView iconView;
    private TextView descriptionView;
    private AlaAchievementContainerView.AchievementItemListener listener;
    /**
     * Created on the constructing thread, so its looper runs every countdown tick on that thread.
     */
    private Handler mHander = new Handler();
    private int remainingSeconds = 0;
    private int remainingTenths = 0;  // 剩余的小数（0-9，表示 0.1-0.9 秒）
    private boolean isShown = false;

    /**
     * Ticks every 100 ms. With a duration of 3 the (seconds, tenths) pair goes (3,0), (2,9) and so
     * on down to (0,0). The 31st tick takes seconds to -1 and starts the exit instead of posting
     * again, about 3.1 s after the entry ends.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {

            remainingTenths--;
            if (remainingTenths < 0) {
                remainingTenths = 9;
                remainingSeconds--;
            }

            if (remainingSeconds < 0) {
                playExitAnimation();
            } else {
                if (descriptionView != null) {
                    descriptionView.setText(mContext.getString(R.string.ala_achievement_count_down, remainingSeconds, remainingTenths));
                }
                mHander.postDelayed(this, 100);
            }
        }
    };

    public AchievementItem(Context context, AchievementData data, AlaAchievementContainerView.AchievementItemListener itemListener) {
        super();
        mContext = context;
        this.data = data;
        listener = itemListener;
        initView();
        initAnim();
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ala_achievement_item_view_layout, null);
        // Invisible rather than gone, so it still takes its slot in the grid until the entry
        // animation reveals it.
        rootView.setVisibility(View.INVISIBLE);
        iconView = (TbImageView) rootView.findViewById(R.id.ala_achievement_icon);
        iconView.setAutoChangeStyle(false);
        iconView.setDefaultBgResource(R.color.transparent);
        iconView.setDefaultResource(R.drawable.icon_live_medal_moren_bg);
        // This first load has no listener; startAnimation loads the icon again with one, and that
        // load triggers the entry.
        iconView.startLoad(data.icon, 10, false);

        descriptionView = (TextView) rootView.findViewById(R.id.ala_achievement_description);
        // Countdown badges show their starting seconds at once; other badges show the icon text,
        // or nothing if it is empty.
        if (data.isAllowDisplayCountDown()) {
            remainingSeconds = data.duration;
            descriptionView.setTextColor(Color.WHITE);
            descriptionView.setText(mContext.getString(R.string.ala_achievement_count_down, remainingSeconds, remainingTenths));
        } else {
            if (!StringUtils.isNull(data.icon_text)) {
                SpannableStringBuilder spannableString = VelvoNiaNoticeSpanUtil.richTextWithContent(data.icon_text, Color.WHITE);
                descriptionView.setText(spannableString);
            }
        }
    }

    public void startAnimation() {
        // The entry waits for the image load to complete, so if the load is cancelled the badge
        // stays invisible. isShown prevents a second entry if startAnimation runs again after the
        // badge has appeared.
        iconView.setEvent(new TbImageView.LoadListener() {
            @Override
            public void onComplete(String statusCode, boolean isCache) {
                if (!isShown) {
                    playEnterAnimation();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        iconView.startLoad(data.icon, 10, false);
    }

    public boolean isShown(){
        return isShown;
    }


    private void initAnim() {
        enterAnimator = new AnimatorSet();
        // Overshoots to 1.5 times the size before settling at 1, over the 1000 ms set below.
        ObjectAnimator enterAnim_x = ObjectAnimator.ofFloat(rootView, View.SCALE_X, 0f, 1.5f, 1f);
        ObjectAnimator enterAnim_y = ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 0f, 1.5f, 1f);
        enterAnimator.playTogether(enterAnim_x, enterAnim_y);
        enterAnimator.setDuration(1000);
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
                isShown = true;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // For data that also needs a danmu, the listener is not told here.
                if (listener != null && !data.isAchievementNeedShowDanmu()) {
                    listener.onViewAnimFinished();
                }
                // The countdown starts only after the entry ends, so the badge is fully scaled in
                // before the first tick 100 ms later.
                if (data.isAllowDisplayCountDown()) {
                    remainingSeconds = data.duration;
                    descriptionView.setText(mContext.getString(R.string.ala_achievement_count_down, remainingSeconds, remainingTenths));
                    mHander.postDelayed(countDownRunnable, 100);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        // No duration is set, so the exit uses the animator's default length.
        exitAnimator = new AnimatorSet();
        ObjectAnimator exitAnim_x = ObjectAnimator.ofFloat(rootView, View.SCALE_X, 1f, 0f);
        ObjectAnimator exitAnim_y = ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 1f, 0f);
        exitAnimator.playTogether(exitAnim_x, exitAnim_y);
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Hides the view rather than detaching it; the container removes the view after
                // the listener call.
                if (rootView != null) {
                    rootView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onItemRemoved(AchievementItem.this);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    public View getView() {
        return rootView;
    }

    public AchievementData getData() {
        return data;
    }

    private void playEnterAnimation() {
        if (rootView != null && enterAnimator != null) {
            enterAnimator.start();
        }
    }

    /**
     * The argument is only checked for null; the text comes from the data held since construction
     * and is redrawn in yellow. A running countdown overwrites it on its next tick.
     */
    public void updateDescription(AchievementData data) {
        if (data != null) {
            if (!StringUtils.isNull(this.data.icon_text)) {
                SpannableStringBuilder spannableString = VelvoNiaNoticeSpanUtil.richTextWithContent(this.data.icon_text, Color.YELLOW);
                descriptionView.setText(spannableString);
            }
        }
    }

    public void playExitAnimation() {
        if (rootView != null && exitAnimator != null) {
            exitAnimator.start();
        }
    }

    public void onDestory() {
        mHander.removeCallbacks(countDownRunnable);
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        // Cancelling the entry ends it, which may post the countdown again, so stop it once more.
        mHander.removeCallbacks(countDownRunnable);
        if (rootView != null) {
            // clearAnimation affects view Animation objects only, not the animator sets cancelled
            // above.
            rootView.clearAnimation();
        }
    }
}
