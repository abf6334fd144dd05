/*
 * Takes a watch-time task from server task info or IM pushes, counts its seconds down on a
 * Handler, and posts the task id as HTTP command 1021067 when the count reaches zero. Each tick
 * dispatches the remaining seconds as custom message 2913035. Failed commits are re-sent from the
 * commit listener up to three times, and again on message 2000994 when the network is available
 * and the countdown has finished. Level-up pushes for the current account show a dialog once per
 * higher level, or are held while dialogs are disallowed. The constructor registers the HTTP task
 * and three listeners, and onDestroy removes them along with pending ticks.
 */
package com.baidu.tieba.ala.taskview;

import android.os.Handler;

import com.baidu.adp.base.ActivityStackManager;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaTaskData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.ala.taskview.IAlaFreeGiftTaskController;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.dialog.AlaLevelUpDialog;
import com.baidu.tieba.ala.tasklist.model.AlaTaskRewardHttpResponsedMessage;

import org.json.JSONObject;

public class AlaFreeGiftTaskController implements IAlaFreeGiftTaskController {
    /**
     * Task whose id is committed; it stays set after a commit, so retries resend the same task id.
     */
    private AlaTaskData countdownTask;
    private boolean canShowLevelDialog = true;
    /**
     * Only the latest held task is kept; a later one replaces it.
     */
    private AlaTaskData pendingLevelUpTask = null;
    /**
     * Starts at -1 so the first watch_time always counts as new; a push that repeats the same
     * value does not restart a running countdown.
     */
    private int lastWatchTime = -1;
    private int countdownSeconds = 0;
    private int commitRetryCount = 0;
    /**
     * Starts true so the network listener sends nothing until a commit has actually failed.
     */
    private boolean commitSucceeded = true;
    /**
     * Forwards successful reward responses (status 200, error 0) to handleTaskInfo.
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
                    AlaFreeGiftTaskController.this.handleTaskInfo(taskInfo);
                }
            }
        }
    };
    private HttpMessageListener commitListener = new HttpMessageListener(1021067) {
        @Override
        public void onMessage(HttpResponsedMessage response) {
            if (response != null && response.getCmd() == 1021067 && (response instanceof AlaCommitTaskHttpResponseMessage)) {
                int statusCode = response.getStatusCode();
                int error = response.getError();
                // Success clears the retry counter; a failure re-sends at once while fewer than
                // three retries have been made, e.g. counter 0, 1, 2 each trigger a resend and 3
                // stops, after which only the network listener resends.
                if (statusCode == 200 && error == 0) {
                    AlaFreeGiftTaskController.this.commitSucceeded = true;
                    AlaFreeGiftTaskController.this.commitRetryCount = 0;
                    return;
                }
                AlaFreeGiftTaskController.this.commitSucceeded = false;
                if (AlaFreeGiftTaskController.this.commitRetryCount < 3) {
                    AlaFreeGiftTaskController.this.commitRetryCount++;
                    AlaFreeGiftTaskController.this.sendCommitRequest();
                }
            }
        }
    };
    // retries a failed commit once the network becomes available again
    private CustomMessageListener networkRetryListener = new CustomMessageListener(2000994) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // countdownSeconds at or below zero means the countdown has ended, so a commit is only
            // retried after it was due.
            if (NetworkUtils.isNetworkAvailable() && AlaFreeGiftTaskController.this.countdownSeconds <= 0 && !AlaFreeGiftTaskController.this.commitSucceeded) {
                AlaFreeGiftTaskController.this.sendCommitRequest();
            }
        }
    };
    /**
     * One tick per second: with watch_time 3 the ticks leave 2 and 1 and repost, and the third
     * leaves 0 and commits, dispatching 2, 1 and 0.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            AlaFreeGiftTaskController.this.countdownSeconds--;
            if (AlaFreeGiftTaskController.this.countdownSeconds > 0) {
                AlaFreeGiftTaskController.this.mHandler.postDelayed(this, 1000L);
            } else {
                AlaFreeGiftTaskController.this.sendCommitRequest();
            }
            // Sent on every tick including the last, so listeners also receive 0.
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913035, Integer.valueOf(AlaFreeGiftTaskController.this.countdownSeconds)));
        }
    };
    /**
     * Created on the constructing thread's Looper, so ticks and commits run on that thread;
     * construction needs a thread with a Looper.
     */
    private Handler mHandler = new Handler();

    public AlaFreeGiftTaskController() {
        registerCommitTask();
        MessageManager.getInstance().registerListener(this.commitListener);
        MessageManager.getInstance().registerListener(this.rewardListener);
        MessageManager.getInstance().registerListener(this.networkRetryListener);
    }

    /**
     * The commit needs login and tbs and uses the current BDUSS; responses are decoded as
     * AlaCommitTaskHttpResponseMessage, which commitListener checks with instanceof.
     */
    private static void registerCommitTask() {
        TbHttpMessageTask commitTask = new TbHttpMessageTask(1021067, AlaConfig.ALA_LIVE_GET_TASK_OVER_COMMIT_URL);
        commitTask.setIsNeedLogin(true);
        commitTask.setIsNeedTbs(true);
        commitTask.setIsUseCurrentBDUSS(true);
        commitTask.setResponsedClass(AlaCommitTaskHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(commitTask);
    }

    @Override
    public void updateTaskInfo(AlaTaskInfoData taskInfo) {
        if (taskInfo != null) {
            handleTaskInfo(taskInfo);
        }
    }

    public void handleTaskInfo(AlaTaskInfoData taskInfo) {
        // Only received values 1, 2 or 3 go on to the watch-time task; zero, negatives and larger
        // values do nothing.
        if (taskInfo != null && taskInfo.received >= 0 && taskInfo.received != 0 && taskInfo.received <= 3) {
            AlaTaskData watchLiveTimeTask = taskInfo.getWatchLiveTimeTask();
            if (watchLiveTimeTask != null) {
                dispatchWatchTask(watchLiveTimeTask);
            }
        }
    }

    @Override
    public void updateIMTaskInfo(JSONObject json) {
        if (json != null) {
            int userId = json.optInt("user_id");
            json.optString("user_name");
            JSONObject taskInfoJson = json.optJSONObject("task_info");
            AlaTaskData taskData = new AlaTaskData();
            if (taskInfoJson != null) {
                taskData.parseJson(taskInfoJson);
            }
            // The dialog is shown only when the pushed user_id is the logged-in account, but every
            // push still goes to dispatchWatchTask; without task_info the default AlaTaskData is
            // used.
            if (taskData.isAlaLevelUpTask() && TbadkCoreApplication.getCurrentAccountId() == userId) {
                showLevelUpDialog(taskData);
            }
            dispatchWatchTask(taskData);
        }
    }

    @Override
    public void setCanShowLevelDialog(boolean canShow) {
        this.canShowLevelDialog = canShow;
        if (canShow && this.pendingLevelUpTask != null) {
            showLevelUpDialog(this.pendingLevelUpTask);
        }
    }

    /**
     * Shows the dialog only when up_to_level exceeds the level stored per account, e.g. stored 4
     * and up_to_level 5 shows it and stores 5, while a repeated 5 shows nothing; the default -1
     * lets the first level of 0 or more through.
     */
    public void showLevelUpDialog(AlaTaskData taskData) {
        if (taskData != null && taskData.param != null) {
            if (this.canShowLevelDialog) {
                // Cleared before the level check, so a held task that is not higher is dropped
                // rather than kept.
                this.pendingLevelUpTask = null;
                int currentLevel = taskData.param.up_to_level;
                int oldLevel = AlaSharedPrefHelper.getInstance().getInt(AlaSharedPrefHelper.getSharedPrefKeyWithAccount("ala_free_gift_task_level_up_dialog_tip"), -1);
                if (currentLevel > oldLevel) {
                    AlaLevelUpDialog dialogViewGroup = new AlaLevelUpDialog(ActivityStackManager.getInstance().getCurrentActivity());
                    AlaSharedPrefHelper.getInstance().putInt(AlaSharedPrefHelper.getSharedPrefKeyWithAccount("ala_free_gift_task_level_up_dialog_tip"), currentLevel);
                    dialogViewGroup.setLevelUpInfo(String.valueOf(taskData.award_num), String.valueOf(taskData.param.up_to_level), taskData.param.isUnlockEffective());
                    dialogViewGroup.show();
                    return;
                }
                return;
            }
            // keep it until showing the dialog is allowed again
            this.pendingLevelUpTask = taskData;
        }
    }

    private void dispatchWatchTask(AlaTaskData taskData) {
        if (taskData != null && taskData.isAlaWatchTimeTask()) {
            // Only status 1 starts the countdown; other statuses leave any running countdown as it
            // is.
            if (taskData.status == 1) {
                startWatchCountdown(taskData);
            } else if (taskData.status == 3) {
            }
        }
    }

    private void startWatchCountdown(AlaTaskData taskData) {
        if (taskData.param != null) {
            int updatedWatchTime = taskData.param.watch_time;
            // The countdown restarts only when watch_time changes, and then counts from that new
            // value.
            if (updatedWatchTime != this.lastWatchTime) {
                this.countdownTask = taskData;
                this.lastWatchTime = updatedWatchTime;
                this.countdownSeconds = this.lastWatchTime;
                startCountDown();
            }
        }
    }

    private void startCountDown() {
        if (this.countdownSeconds > 0) {
            // Removing first keeps a single tick chain; a count of zero or less never starts, so
            // no commit is sent for it.
            this.mHandler.removeCallbacks(this.countdownRunnable);
            this.mHandler.postDelayed(this.countdownRunnable, 1000L);
        }
    }

    private void sendCommitRequest() {
        // Nothing is sent before a watch task has started a countdown.
        if (this.countdownTask != null) {
            HttpMessage message = new HttpMessage(1021067);
            message.addParam("task_id", this.countdownTask.taskid);
            MessageManager.getInstance().sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        MessageManager.getInstance().unRegisterTask(1021067);
        MessageManager.getInstance().unRegisterListener(this.rewardListener);
        MessageManager.getInstance().unRegisterListener(this.commitListener);
        MessageManager.getInstance().unRegisterListener(this.networkRetryListener);
    }
}
