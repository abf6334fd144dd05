/*
 * Registers, once when the class is initialized, a message task under custom id 2913081 that
 * answers each request with a challenge controller. Callers then get the controller through the
 * message manager, with a page context as the request data.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.tbadk.TbPageContext;

public class AlaLiveChallengeStatic {
    static {
        registerChallengeTask();
    }

    // Registers a synchronous task that hands out the challenge controller
    private static void registerChallengeTask() {
        CustomMessageTask.CustomRunnable<TbPageContext> customRunnable = new CustomMessageTask.CustomRunnable<TbPageContext>() {
            @Override
            public CustomResponsedMessage<IAlaLiveChallengeController> run(CustomMessage<TbPageContext> customMessage) {
                // Each run builds a new controller instance, and the response uses the same id as
                // the task so it matches the request.
                return new CustomResponsedMessage<>(2913081, new ChallengeControllerImpl());
            }
        };
        CustomMessageTask customMessageTask = new CustomMessageTask(2913081, customRunnable);
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }
}
