/*
 * Registers a synchronized custom message task once, when the class is loaded, to open the sub
 * live list screen. Sending id 2913026 with an AlaSubLiveListActivityConfig makes that config
 * start AlaSubLiveListActivity. The task always answers null.
 */
package com.baidu.tieba.ala.livelist;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaSubLiveListActivityConfig;
import com.baidu.tieba.ala.livelist.mvc.AlaSubLiveListActivity;

public class AlaSubLiveActivityStatic {
    static {
        registerEnterLiveRoomTask();
    }

    private static void registerEnterLiveRoomTask() {
        CustomMessageTask.CustomRunnable<AlaSubLiveListActivityConfig> run = new CustomMessageTask.CustomRunnable<AlaSubLiveListActivityConfig>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaSubLiveListActivityConfig> customMessage) {
                // A message with no data, or with null data, is ignored and nothing is started.
                if (customMessage != null && customMessage.getData() != null) {
                    customMessage.getData().startActivity(AlaSubLiveListActivity.class);
                }

                return null;
            }
        };
        CustomMessageTask task = new CustomMessageTask(2913026, run);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }

}
