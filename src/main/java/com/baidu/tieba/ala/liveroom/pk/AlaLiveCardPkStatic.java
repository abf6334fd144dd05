/*
 * Registers, once, when the class is initialized, a synchronous message task that builds an
 * AlaLiveRoomPkController from the TbPageContext carried in a message. It answers under the same
 * command id with that controller. Callers get the controller through the message framework
 * instead of constructing it, so the class has to be loaded before that message is sent, or no
 * task exists to answer it.
 */
package com.baidu.tieba.ala.liveroom.pk;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.tbadk.TbPageContext;

public class AlaLiveCardPkStatic {
    static {
        registerPkTask();
    }


    private static void registerPkTask() {
        CustomMessageTask.CustomRunnable<TbPageContext> customRunnable = new CustomMessageTask.CustomRunnable<TbPageContext>() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveCardPkStatic.1
            @Override // com.baidu.adp.framework.task.CustomMessageTask.CustomRunnable
            public CustomResponsedMessage<IAlaLiveRoomPkController> run(CustomMessage<TbPageContext> customMessage) {
                // A new controller is built for every message; nothing is cached here.
                AlaLiveRoomPkController pkController = new AlaLiveRoomPkController(customMessage.getData());
                return new CustomResponsedMessage<>(2913080, pkController);
            }
        };
        CustomMessageTask pkControllerMessageTask = new CustomMessageTask(2913080, customRunnable);
        pkControllerMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(pkControllerMessageTask);
    }
}
