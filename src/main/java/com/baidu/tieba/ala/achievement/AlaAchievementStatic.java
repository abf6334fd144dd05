/*
 * Runs once, when the class is loaded. Two synchronized custom tasks each build a new controller
 * around the Context carried in the message. One HTTP task decodes 1021825 replies with the list
 * message class nested in AlaLiveEndAchievementController.
 */
package com.baidu.tieba.ala.achievement;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.achievement.IAlaAchievementController;
import com.baidu.ala.achievement.IAlaLiveEndAchievementController;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Loading this class registers the achievement controllers of a live room (task 2913056) and of the live-end screen
 * (task 2913059), each made for the Context given, and the live-end achievements' HTTP task (1021825).
 */
public class AlaAchievementStatic {
    static {
        CustomMessageTask roomTask = new CustomMessageTask(2913056, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<Context> message) {
                // A null Context gives a null response. Otherwise every request builds its own
                // controller and nothing is cached, so each caller owns the one it gets, including
                // calling its onDestroy.
                return message.getData() == null ? null
                        : new CustomResponsedMessage<IAlaAchievementController>(2913056, new AlaAchievementController(message.getData()));
            }
        });
        // Synchronized, so the controller comes back in the response of the send call itself.
        roomTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(roomTask);
        CustomMessageTask liveEndTask = new CustomMessageTask(2913059, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<Context> message) {
                return message.getData() == null ? null
                        : new CustomResponsedMessage<IAlaLiveEndAchievementController>(2913059, new AlaLiveEndAchievementController(message.getData()));
            }
        });
        // Same synchronous handling as the room task, so the live-end controller is also returned
        // from the send.
        liveEndTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(liveEndTask);
        // This task sets only its URL and response class. It adds no login or tbs requirement.
        TbHttpMessageTask task = new TbHttpMessageTask(1021825, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_GET_LIVE_ACHIEVEMENT);
        // The nested class reads "data.achievement_list" into AchievementData objects.
        task.setResponsedClass(AlaLiveEndAchievementController.AchievementListResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
    }
}
