/*
 * Implements the achievement view as a header with an audience count above a collapsible grid of
 * badges. Header or arrow clicks, a 10-second auto-collapse timer and new achievements all go
 * through toggleContainer. That method animates the grid height between zero and the container's
 * height, and flips isExpanded only when the animation ends. The isToggling flag is set before
 * each toggle and cleared on end or cancel, so two height animations never overlap. The container
 * reports through the empty listener when its last badge is removed.
 */
package com.baidu.tieba.ala.achievement.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.achievement.IAchievementCallBack;
import com.baidu.ala.achievement.IAlaAchievementView;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class AchievementPanel implements IAlaAchievementView {
    private Context mContext;
    private View mRootView;
    private TextView audienceCountView;
    private LinearLayout containerLayout;
    private ImageView shrinkView;
    private AlaAchievementContainerView achievementContainer;
    private IAchievementCallBack callBack;
    private LinearLayout topLayout;
    private ValueAnimator mValueAnimator;
    private boolean isExpanded = false;
    private Handler mHandler = new Handler();
    private boolean isToggling = false;
    /**
     * Both targets toggle the grid whichever state it is in; the boolean passed to toggleContainer
     * only decides whether badge animations start after an expansion.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == topLayout) {
                // An empty grid has nothing to open, so header taps are ignored then.
                if (achievementContainer == null || achievementContainer.isEmpty()) {
                    return;
                }
                if (!isToggling) {
                    isToggling = true;
                    toggleContainer(false);
                }
            } else if (v == shrinkView) {
                if (!isToggling) {
                    isToggling = true;
                    toggleContainer(false);
                }
            }
        }
    };

    /**
     * Posted 10 s after each expansion and after each badge added while the grid is open; since
     * toggleContainer flips the state, firing while open collapses the grid.
     */
    private Runnable autoCollapseRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isToggling) {
                isToggling = true;
                toggleContainer(false);
            }
        }
    };
    private AchievementEmptyListener emptyListener = new AchievementEmptyListener() {

        @Override
        public void onContainerEmpty() {
            if (shrinkView != null) {
                shrinkView.setVisibility(View.GONE);
            }
            mHandler.removeCallbacks(autoCollapseRunnable);
            // If a toggle is running, its end flips the state instead, so isExpanded is left alone
            // here.
            if (!isToggling) {
                isExpanded = false;
            }
        }
    };

    public AchievementPanel(Context context, IAchievementCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ala_achievement_main_view_layout, null);

        topLayout = (LinearLayout) mRootView.findViewById(R.id.ala_achievement_top_layout);
        topLayout.setOnClickListener(mOnClickListener);

        shrinkView = (ImageView) mRootView.findViewById(R.id.ala_achievement_view_shrink);
        shrinkView.setVisibility(View.GONE);
        shrinkView.setOnClickListener(mOnClickListener);

        audienceCountView = (TextView) mRootView.findViewById(R.id.ala_achievement_view_audience_num);

        containerLayout = (LinearLayout) mRootView.findViewById(R.id.ala_achievement_view_container);
        achievementContainer = new AlaAchievementContainerView(mContext);
        achievementContainer.setAchievementCallBack(callBack);
        achievementContainer.setEmptyCallBack(emptyListener);
        containerLayout.addView(achievementContainer);

    }


    /**
     * animate is true only when called from addAchievement, so badges added while the grid is
     * collapsed start their entry after it has opened.
     */
    private void toggleContainer(boolean animate) {
        if (containerLayout == null || achievementContainer == null) {
            return;
        }
        int startHeight = 0;
        int endHeight = 0;

        if (isExpanded) {
            // Collapsing starts from the current laid-out height, which after an expansion is
            // WRAP_CONTENT as resolved by layout.
            startHeight = containerLayout.getHeight();
            endHeight = 0;
        } else {
            startHeight = 0;
            // At most three rows: with five badges the target is 3 * itemSize, while the width
            // grows to two columns.
            endHeight = achievementContainer.getContainerHeight();
        }

        mValueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                containerLayout.setLayoutParams(lp);
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // isExpanded still holds the old state here, so false means an expansion is
                // starting.
                if (!isExpanded) {
                    containerLayout.setVisibility(View.VISIBLE);
                    shrinkView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isToggling = false;
                isExpanded = !isExpanded;
                if (isExpanded) {
                    if (shrinkView != null) {
                        shrinkView.setImageResource(R.drawable.icon_live_medal_arrow_up_n);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                    // Going back to WRAP_CONTENT lets the open grid resize as badges are added or
                    // removed.
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    containerLayout.setLayoutParams(lp);
                    mHandler.removeCallbacks(autoCollapseRunnable);
                    // Removing before posting drops any earlier pending collapse, so only one is
                    // queued.
                    mHandler.postDelayed(autoCollapseRunnable, 10000);
                    if (animate) {
                        achievementContainer.startAllAnimations();
                    }
                } else {
                    containerLayout.setVisibility(View.GONE);
                    mHandler.removeCallbacks(autoCollapseRunnable);
                    if (shrinkView != null) {
                        shrinkView.setImageResource(R.drawable.icon_live_medal_arrow_down_n);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isToggling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mValueAnimator.setDuration(300);
        mValueAnimator.start();
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void updateAudienceCount(int count) {
        // Shows one more than the given count, so 5 displays as 6.
        audienceCountView.setText(String.valueOf(count + 1));
    }

    @Override
    public void addAchievement(AchievementData data) {
        if (data != null && achievementContainer != null) {
            achievementContainer.addAchievement(data);
            // When the grid is collapsed and idle, it opens with animate set, so the new badge
            // enters after the expansion. Otherwise, including while a toggle is running, badges
            // start now and the collapse timer restarts.
            if (!isExpanded && !isToggling) {
                isToggling = true;
                toggleContainer(true);
            } else {
                achievementContainer.startAllAnimations();
                mHandler.removeCallbacks(autoCollapseRunnable);
                mHandler.postDelayed(autoCollapseRunnable, 10000);
            }
        }
    }

    @Override
    public void updateAchievement(AchievementData data) {
        if (data != null && achievementContainer != null) {
            achievementContainer.updateAchievement(data);
        }
    }

    @Override
    public void removeAchievementList(List<AchievementData> list) {
        if (!ListUtils.isEmpty(list) && achievementContainer != null) {
            achievementContainer.removeAchievements(list);
        }
    }

    @Override
    public void onDestory() {
        // Stops the timer, then the running height animation, then every badge.
        mHandler.removeCallbacks(autoCollapseRunnable);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (achievementContainer != null) {
            achievementContainer.onDestory();
        }
    }

    public interface AchievementEmptyListener {
        public void onContainerEmpty();
    }
}
