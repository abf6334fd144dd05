/*
 * Registers a synchronous custom-message task when the class is loaded. The task opens the
 * followed-live list activity from the config carried by the message.
 */
package com.baidu.tieba.ala.attention;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.tbadk.core.atomData.AlaAttentionLiveListActivityConfig;

public class AlaAttentionLiveListActivityStatic {
    static {
        registerActivityTask();
    }

    private static void registerActivityTask() {
        CustomMessageTask.CustomRunnable<AlaAttentionLiveListActivityConfig> runnable = new CustomMessageTask.CustomRunnable<AlaAttentionLiveListActivityConfig>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaAttentionLiveListActivityConfig> customMessage) {
                // A message without config data opens nothing. Both paths return null, so the task
                // never produces a response message.
                if (customMessage == null || customMessage.getData() == null) {
                    return null;
                }
                customMessage.getData().startActivity(AlaAttentionLiveListActivity.class);
                return null;
            }
        };
        CustomMessageTask customTask = new CustomMessageTask(2911004, runnable);
        customTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        // Registration happens only in the static block, so the command works only once this class
        // has been loaded.
        MessageManager.getInstance().registerTask(customTask);
    }
}
