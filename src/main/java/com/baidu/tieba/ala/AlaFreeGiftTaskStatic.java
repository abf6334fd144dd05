/*
 * Registers the free gift task page link and two message tasks, once, when the class is
 * initialized. The view task 2913034 builds an AlaFreeGiftTaskView from the Context carried in the
 * request. The controller task 2913045 builds an AlaFreeGiftTaskController and ignores the request
 * data. Each response carries the same command number as its task.
 */
package com.baidu.tieba.ala;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaFreeGiftTaskActivityConfig;
import com.baidu.ala.taskview.IAlaFreeGiftTaskController;
import com.baidu.ala.taskview.IAlaFreeGiftTaskView;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.tasklist.AlaTaskListActivity;
import com.baidu.tieba.ala.taskview.AlaFreeGiftTaskController;
import com.baidu.tieba.ala.taskview.AlaFreeGiftTaskView;

public class AlaFreeGiftTaskStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaFreeGiftTaskActivityConfig.class, AlaTaskListActivity.class);
        registerTasks();
    }

    private static void registerTasks() {
        CustomMessageTask.CustomRunnable<Context> viewRunnable = new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IAlaFreeGiftTaskView> run(CustomMessage<Context> customMessage) {
                Context context = customMessage.getData();
                // Every request yields a fresh view bound to the caller's Context; nothing is
                // cached between requests.
                IAlaFreeGiftTaskView taskView = new AlaFreeGiftTaskView(context);
                return new CustomResponsedMessage<>(2913034, taskView);
            }
        };
        CustomMessageTask viewTask = new CustomMessageTask(2913034, viewRunnable);
        viewTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(viewTask);

        CustomMessageTask.CustomRunnable<Context> controllerRunnable = new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IAlaFreeGiftTaskController> run(CustomMessage<Context> customMessage) {
                // The message data is not read here, and each request gets a new controller.
                IAlaFreeGiftTaskController controller = new AlaFreeGiftTaskController();
                return new CustomResponsedMessage<>(2913045, controller);
            }
        };
        CustomMessageTask controllerTask = new CustomMessageTask(2913045, controllerRunnable);
        controllerTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(controllerTask);
    }
}
