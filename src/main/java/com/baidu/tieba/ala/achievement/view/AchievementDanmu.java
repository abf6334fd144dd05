/*
 * Shows one scrolling rich-text banner that crosses the screen horizontally by animating the X
 * translation of the inflated root view. The host adds getRootView to its layout and then calls
 * showDanmu. When the pass ends, the view is hidden and the callback is told, and onDestroy
 * cancels a pass in progress. The timing depends on the orientation, read once at construction. A
 * custom evaluator turns linear elapsed time into an enter, hold and leave path.
 */
package com.baidu.tieba.ala.achievement.view;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.achievement.IAchievementCallBack;
import com.baidu.ala.utils.VelvoNiaNoticeSpanUtil;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

public class AchievementDanmu {
    private ObjectAnimator animator;
    private TextView contentView;
    private Context mContext;
    private View mRootView;
    /**
     * Total length of one pass in milliseconds; the constructor overwrites it with 7000 in
     * portrait or 9000 otherwise.
     */
    private int duration = 7000;
    private int margin;
    /**
     * Static, so each construction overwrites the width shared by all instances; the evaluator
     * reads it on every frame.
     */
    private static int SCREEN_WIDTH;
    private IAchievementCallBack callBack;
    /**
     * Milliseconds spent sliding in before the banner rests at the margin: 2000 in portrait, 4000
     * otherwise.
     */
    private int turnTime = 0;
    private boolean isShowing = false;
    /**
     * Read only when a pass starts, so changing it during a pass does not show or hide the running
     * banner.
     */
    private boolean canVisible = true;

    public AchievementDanmu(Context context, IAchievementCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ala_achievement_danmu_layout, null);
        contentView = (TextView) mRootView.findViewById(R.id.ala_achievement_danmu_content);
        mRootView.setVisibility(View.GONE);
        // The context must be an Activity, or this cast throws.
        SCREEN_WIDTH = ScreenUtil.getDisplayMetrics((Activity) mContext).widthPixels;
        margin = context.getResources().getDimensionPixelSize(R.dimen.ds48);
        if(UtilHelper.getRealScreenOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            duration = 7000;
            turnTime = 2000;
        }else{
            duration = 9000;
            turnTime = 4000;
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public boolean isShowing(){
        return isShowing;
    }

    public void showDanmu(AchievementData data) {
        // Null data or empty text leaves the view hidden and never fires the callback.
        if (data != null && !StringUtils.isNull(data.danmu_text)) {
            SpannableStringBuilder spannableString = VelvoNiaNoticeSpanUtil.richTextWithContent(data.danmu_text, Color.WHITE);
            contentView.setText(spannableString);
            enterAnimation();
        }
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void enterAnimation() {
        // The start and end values only set up the animator; the evaluator below ignores them and
        // computes every position itself.
        animator = ObjectAnimator.ofFloat(mRootView, "TranslationX", new float[]{SCREEN_WIDTH, -SCREEN_WIDTH});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowing = true;
                if (canVisible) {
                    mRootView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling the animator also runs onAnimationEnd after onAnimationCancel, so
                // onDestroy during a pass still hides the view and fires the callback.
                mRootView.setVisibility(View.GONE);
                isShowing = false;
                if (callBack != null) {
                    callBack.onViewAnimFinishedCallBack();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration);
        animator.setEvaluator(new DanmuEvaluator());
        // A linear interpolator keeps the fraction equal to elapsed time over duration, which the
        // evaluator multiplies back into milliseconds.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animator.start();

    }

    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
    }

    // Slides in from the right, rests at the margin, then leaves to the left during the last second.
    private class DanmuEvaluator extends FloatEvaluator {
        @Override
        public Float evaluate(float fraction, Number startValue, Number endValue) {
            // Example in portrait with a 1080-pixel screen and, say, a 40-pixel margin: at 0 ms
            // the first branch gives 1080, and at 1000 ms it gives 1040 - 0.5 * 1040 + 40 = 560.
            // From 2000 to just before 6000 ms the position holds at 40. At 6500 ms the second
            // branch gives -(0.5 * -1120 + 1120) = -560, reaching -1120 at 7000 ms.
            float time = duration * fraction;
            int right = SCREEN_WIDTH - margin;
            int halfW = SCREEN_WIDTH + margin;
            if(time <= turnTime){
                int mh = 0 - right;
                return right + (time / turnTime) * mh + margin;
            }else if((duration - time) <= 1000){
                int r = 0 - halfW;
                return - (((duration - time) / 1000) * r + halfW);
            }
            return (float) margin;
        }
    }
}
