/*
 * Registers the promotion pieces with the framework once, when the class is loaded. It maps the
 * detail activity to its intent config. It adds a custom task that builds a promotion entry view
 * from a Context, and an HTTP task for the getAnchorDanInfo request. Nothing here sends messages:
 * other code sends command 2913077 or 1021129 through MessageManager and gets back the view or the
 * decoded AlaGetPromotionHttpResponsedMessage.
 */
package com.baidu.tieba.ala.promotion;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaPromotionDetailActivityConfig;
import com.baidu.ala.promotion.IPromotionEnterView;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.promotion.detail.AlaPromotionDetailActivity;
import com.baidu.tieba.ala.promotion.enter.PromotionEnterView;
import com.baidu.tieba.ala.promotion.message.AlaGetPromotionHttpResponsedMessage;

public class AlaPromotionStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaPromotionDetailActivityConfig.class, AlaPromotionDetailActivity.class);
        registerEnterViewTask();
        registerAnchorDanInfoTask();
    }

    private static void registerEnterViewTask() {
        CustomMessageTask.CustomRunnable<Context> runnable = new CustomMessageTask.CustomRunnable<Context>() {
            public CustomResponsedMessage<IPromotionEnterView> run(CustomMessage<Context> message) {
                // Returns null when the message carries no Context, so the sender gets no view
                // rather than one built without a Context.
                return message.getData() != null
                        ? new CustomResponsedMessage(2913077, new PromotionEnterView((Context) message.getData()))
                        : null;
            }
        };
        // The response uses the same command, 2913077, as the task, so the sender reads the view
        // from a reply with that id.
        CustomMessageTask task = new CustomMessageTask(2913077, runnable);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }

    private static void registerAnchorDanInfoTask() {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021129, TbConfig.SERVER_ADDRESS + "ala/user/getAnchorDanInfo");
        // Unlike the privacy tasks, this request does not need a logged-in user, but it adds the
        // common parameters and the tbs value.
        httpMessageTask.setIsNeedLogin(false);
        httpMessageTask.setIsNeedAddCommenParam(true);
        httpMessageTask.setIsNeedTbs(true);
        httpMessageTask.setResponsedClass(AlaGetPromotionHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }
}
