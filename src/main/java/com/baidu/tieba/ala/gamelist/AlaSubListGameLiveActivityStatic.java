/*
 * Registers, when the class is loaded, a synchronized message task for id 2913027 that starts
 * AlaSubListGameLiveActivity from the AlaSubLiveGameListActivityConfig the message carries.
 * Sending a CustomMessage with that id and a config is how the activity is opened. A message
 * without data starts nothing, and the task always answers null.
 */
package com.baidu.tieba.ala.gamelist;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaSubLiveGameListActivityConfig;
import com.baidu.tieba.ala.gamelist.mvc.AlaSubListGameLiveActivity;

public class AlaSubListGameLiveActivityStatic {
    static {
        registerTask();
    }

    /**
     * Called only from the static block, which runs once per class load, so the task is registered
     * once per load.
     */
    private static void registerTask() {
        CustomMessageTask.CustomRunnable<AlaSubLiveGameListActivityConfig> customRunnable = new CustomMessageTask.CustomRunnable<AlaSubLiveGameListActivityConfig>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaSubLiveGameListActivityConfig> customMessage) {
                if (customMessage != null && customMessage.getData() != null) {
                    customMessage.getData().startActivity(AlaSubListGameLiveActivity.class);
                    return null;
                }
                return null;
            }
        };
        CustomMessageTask customMessageTask = new CustomMessageTask(2913027, customRunnable);
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }
}
