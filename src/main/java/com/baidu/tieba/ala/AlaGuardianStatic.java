/*
 * Wires guardian-card features into the app's message framework the first time the class is
 * loaded. The static block maps the guardian card activity config to its activity and registers a
 * synchronous custom task for command 2913090. A caller sends a custom message whose data is a
 * page context and gets back a gold seat view built on that context.
 */
package com.baidu.tieba.ala;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaGuardianCardActivityConfig;
import com.baidu.ala.goldseat.IAlaGoldSeatView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.goldseat.GoldSeatView;
import com.baidu.tieba.ala.card.AlaGuardianCardActivity;

public class AlaGuardianStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaGuardianCardActivityConfig.class, AlaGuardianCardActivity.class);
        registerSyncTask();
    }

    private static void registerSyncTask() {
        CustomMessageTask.CustomRunnable<TbPageContext> runner = new CustomMessageTask.CustomRunnable<TbPageContext>() {
            @Override
            public CustomResponsedMessage<IAlaGoldSeatView> run(CustomMessage<TbPageContext> customMessage) {
                if (customMessage.getData() != null) {
                    return new CustomResponsedMessage<IAlaGoldSeatView>(2913090, new GoldSeatView(customMessage.getData()));
                }
                // A null page context yields a null response instead of a view.
                return null;
            }
        };
        CustomMessageTask task = new CustomMessageTask(2913090, runner);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }
}
