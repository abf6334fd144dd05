/*
 * Builds the flower entry view inflated from ala_task_view, which opens the free gift task
 * activity when clicked, or the login flow when logged out. Task info from reward responses
 * (command 1021066), from direct updates or from IM JSON decides whether the flower plays its
 * Lottie entry and keeps looping the idle frames, or plays the exit tail and hides. canVisible
 * only gates showing; hiding still runs while it is false. The constructor registers the reward
 * listener, which onDestroy unregisters.
 */
package com.baidu.tieba.ala.taskview;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.atomdata.AlaFreeGiftTaskActivityConfig;
import com.baidu.ala.data.AlaTaskData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.ala.taskview.IAlaFreeGiftTaskView;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.widget.lottie.TBLottieAnimationView;
import com.baidu.tieba.ala.tasklist.model.AlaTaskRewardHttpResponsedMessage;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;

public class AlaFreeGiftTaskView implements IAlaFreeGiftTaskView {
    private ImageView flowerImage;
    private TBLottieAnimationView animationView = null;
    /**
     * Holds the last status in 1..3; values outside that range leave it unchanged.
     */
    private int receivedStatus;
    /**
     * Frame bounds of the flower animation: 80 ends the entry, 31..80 is the idle loop after the
     * first pass, and 80..95 is the exit tail.
     */
    private final int maxFrame = 95;
    private final int loopMinFrame = 31;
    private final int loopMaxFrame = 80;
    private Context mContext = null;
    private View mRootView = null;
    /**
     * Blocks only making the root visible and starting the entry; the exit and hiding are
     * unaffected.
     */
    private boolean canVisible = true;
    /**
     * Reset on each entry start so the first repeat narrows the range again.
     */
    private boolean hasLooped = false;
    /**
     * Forwards successful reward responses (status 200, error 0) to updateTaskInfo.
     */
    private HttpMessageListener rewardListener = new HttpMessageListener(1021066) {
        @Override
        public void onMessage(HttpResponsedMessage response) {
            if (response != null && response.getCmd() == 1021066 && (response instanceof AlaTaskRewardHttpResponsedMessage)) {
                int statusCode = response.getStatusCode();
                int error = response.getError();
                AlaTaskRewardHttpResponsedMessage rewardMsg = (AlaTaskRewardHttpResponsedMessage) response;
                if (statusCode == 200 && error == 0) {
                    AlaTaskInfoData taskInfo = rewardMsg.mTaskDataList;
                    AlaFreeGiftTaskView.this.updateTaskInfo(taskInfo);
                }
            }
        }
    };
    /**
     * Added only for the exit run and removed when an entry starts, so only the exit tail hides
     * the root.
     */
    private Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The root stops taking layout space once the exit tail finishes.
            AlaFreeGiftTaskView.this.mRootView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    private Animator.AnimatorListener loopListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // after the first pass, keep looping only the idle part of the animation
            if (!AlaFreeGiftTaskView.this.hasLooped) {
                // E.g. the first pass plays 0..80, and every repeat afterwards plays 31..80.
                AlaFreeGiftTaskView.this.hasLooped = true;
                AlaFreeGiftTaskView.this.animationView.setMinFrame(31);
                AlaFreeGiftTaskView.this.animationView.setMaxFrame(80);
            }
        }
    };

    /**
     * The root is inflated without a parent, and the animation starts invisible until login state
     * and task info decide what shows.
     */
    public AlaFreeGiftTaskView(Context context) {
        this.mContext = context;
        this.mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_task_view, null);
        this.flowerImage = (ImageView) this.mRootView.findViewById(R.id.alaFlowerImg);
        this.animationView = (TBLottieAnimationView) this.mRootView.findViewById(R.id.animation_view);
        this.animationView.setAnimation("flower_entry.json");
        this.animationView.setImageAssetsFolder("images/");
        this.animationView.setVisibility(View.INVISIBLE);
        this.animationView.addAnimatorListener(this.loopListener);
        // The View constants GONE (8) and VISIBLE (0) serve as logged-out and logged-in flags;
        // login state is read here only at construction.
        if (!TbadkCoreApplication.isLogin()) {
            updateLoginState(8);
        } else {
            updateLoginState(0);
        }
        this.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again on each click, so logging in later opens the activity
                // without rebuilding the view.
                if (!TbadkCoreApplication.isLogin()) {
                    LoginHelper.startLogin(AlaFreeGiftTaskView.this.mContext);
                } else {
                    AlaFreeGiftTaskView.this.openGiftActivity();
                }
            }
        });
        MessageManager.getInstance().registerListener(this.rewardListener);
    }

    private void openGiftActivity() {
        AlaFreeGiftTaskActivityConfig config = new AlaFreeGiftTaskActivityConfig(this.mContext);
        // The activity config travels as the payload of custom message 2002001.
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
    }

    @Override
    public View getView() {
        return this.mRootView;
    }

    @Override
    public void updateTaskInfo(AlaTaskInfoData taskInfo) {
        if (taskInfo != null) {
            // The received count is passed as the status, so only 1..3 is stored.
            applyTaskInfo(taskInfo.received, taskInfo);
        }
    }

    @Override
    public void updateIMTaskInfo(JSONObject json) {
        if (json != null) {
            JSONObject taskInfoJson = json.optJSONObject("task_info");
            AlaTaskData taskData = new AlaTaskData();
            if (taskInfoJson != null) {
                taskData.parseJson(taskInfoJson);
            }
            // The task's own status is used; without task_info it is whatever default AlaTaskData
            // holds.
            applyTaskStatus(taskData.status, taskData);
        }
    }

    @Override
    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
    }

    /**
     * An empty or missing task list changes nothing; a list with a claimable gift shows the root
     * and starts the entry, and any other list runs the exit.
     */
    private void applyTaskInfo(int status, AlaTaskInfoData taskInfo) {
        if (status >= 1 && status <= 3) {
            this.receivedStatus = status;
        }
        if (taskInfo != null && !ListUtils.isEmpty(taskInfo.taskList)) {
            if (taskInfo.containCanGetGift()) {
                if (this.canVisible) {
                    this.mRootView.setVisibility(View.VISIBLE);
                    playFlowerAnimation(true);
                    return;
                }
                return;
            }
            playFlowerAnimation(false);
        }
    }

    private void applyTaskStatus(int status, AlaTaskData taskData) {
        if (status >= 1 && status <= 3) {
            this.receivedStatus = status;
        }
        // Status 2 shows the flower and starts the entry, but only while canVisible is true.
        if (status == 2) {
            if (this.canVisible) {
                this.mRootView.setVisibility(View.VISIBLE);
                playFlowerAnimation(true);
            }
        } else if (status == 1 && taskData != null && taskData.isAlaWatchTimeTask() && taskData.status == 3) {
            // The same message the controller uses for remaining seconds is sent here with -1.
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913035, -1));
        }
    }

    private void playFlowerAnimation(boolean enterAnim) {
        if (enterAnim) {
            // entry animation: frames 0..80, then loops via loopListener
            if (!this.animationView.isAnimating()) {
                this.animationView.aY();
                // Looping makes each repeat reach loopListener, which narrows the frames after the
                // first pass.
                this.animationView.loop(true);
                this.animationView.setMinFrame(0);
                this.animationView.setMaxFrame(80);
                this.animationView.addAnimatorListener(this.loopListener);
                this.animationView.removeAnimatorListener(this.hideListener);
                this.animationView.aX();
                this.hasLooped = false;
                return;
            }
            return;
        }
        // exit animation: frames 80..95, hides the view when done
        if (this.animationView.isAnimating()) {
            this.animationView.aY();
            // Looping is turned off so the animation ends and hideListener fires.
            this.animationView.loop(false);
            this.animationView.addAnimatorListener(this.hideListener);
            this.animationView.removeAnimatorListener(this.loopListener);
            this.animationView.setMaxFrame(95);
            this.animationView.setMinFrame(80);
            this.animationView.aX();
            return;
        }
        this.animationView.aY();
        this.mRootView.setVisibility(View.GONE);
    }

    /**
     * Logged out shows the static flowerless image in place of the animation; logged in shows the
     * animation view and keeps the static image invisible.
     */
    private void updateLoginState(int visibility) {
        if (visibility == 8) {
            this.flowerImage.setImageResource(R.drawable.icon_liveshow_flowerless);
            this.flowerImage.setVisibility(View.VISIBLE);
            this.animationView.setVisibility(View.INVISIBLE);
        } else if (visibility == 0) {
            this.flowerImage.setImageResource(R.drawable.icon_liveshow_flower);
            this.flowerImage.setVisibility(View.INVISIBLE);
            this.animationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Only the reward listener is unregistered here; the click and animator listeners stay on
        // the views.
        MessageManager.getInstance().unRegisterListener(this.rewardListener);
        if (this.animationView != null) {
            this.animationView.aY();
        }
    }
}
