/*
 * Wires the red-packet module into the app when the class is first initialized. Three activity
 * config classes are mapped to their activities, and three tasks are registered with the shared
 * MessageManager. One is a custom task that builds an entry view from a Context. The other two are
 * HTTP tasks that require login, and their replies are decoded by AlaGetRedPacketResponsedMessage
 * and AlaReceiveCashRedPacketResponsedMessage. Registration happens only when the class is loaded,
 * so nothing here is available before that point.
 */
package com.baidu.tieba.ala.redpacket;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaRedPacketResultActivityConfig;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.MyRedPacketActivityConfig;
import com.baidu.tbadk.core.atomData.MyRedPacketDetailActivityConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.redpacket.view.RedPacketEnterView;
import com.baidu.tieba.ala.redpacket.message.AlaGetRedPacketResponsedMessage;
import com.baidu.tieba.ala.redpacket.message.AlaReceiveCashRedPacketResponsedMessage;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketActivity;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketDetailActivity;
import com.baidu.tieba.ala.redpacket.result.AlaRedPacketResultActivity;

public class AlaRedPacketStatic {
    static {
        // A static initializer runs once per class loader, so each intent mapping and task is
        // registered a single time.
        TbadkCoreApplication.getInst().RegisterIntent(AlaRedPacketResultActivityConfig.class, AlaRedPacketResultActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(MyRedPacketActivityConfig.class, MyRedPacketActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(MyRedPacketDetailActivityConfig.class, MyRedPacketDetailActivity.class);
        registerEnterViewTask();
        registerSnatchTask();
        registerReceiveCashTask();
    }

    private static void registerEnterViewTask() {
        CustomMessageTask.CustomRunnable<Context> customRunnable = new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IAlaRedPacketEnterView> run(CustomMessage<Context> customMessage) {
                // Every request builds a new RedPacketEnterView from the Context carried by the
                // message. The view is returned under 2913084, the same command the task is
                // registered for.
                return new CustomResponsedMessage<>(2913084, new RedPacketEnterView(customMessage.getData()));
            }
        };
        CustomMessageTask customMessageTask = new CustomMessageTask(2913084, customRunnable);
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }

    private static void registerSnatchTask() {
        // Command 1021130 is the id that AlaGetRedPacketResponsedMessage passes to its super
        // constructor, which ties this request to that decoder. The request URL is the snatch path
        // appended to TbConfig.SERVER_ADDRESS.
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1021130, TbConfig.SERVER_ADDRESS + "cash/redpacket/snatchRedPacket");
        tbHttpMessageTask.setIsNeedLogin(true);
        // Unlike the receive-cash task below, this task also asks for the common parameters and
        // the tbs value to be added.
        tbHttpMessageTask.setIsNeedAddCommenParam(true);
        tbHttpMessageTask.setIsNeedTbs(true);
        tbHttpMessageTask.setResponsedClass(AlaGetRedPacketResponsedMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }

    private static void registerReceiveCashTask() {
        // Command 1021139 matches the id of AlaReceiveCashRedPacketResponsedMessage. Only login is
        // required here; neither the common-parameter flag nor the tbs flag is set.
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1021139, TbConfig.SERVER_ADDRESS + "cash/redpacket/receiveCash");
        tbHttpMessageTask.setIsNeedLogin(true);
        tbHttpMessageTask.setResponsedClass(AlaReceiveCashRedPacketResponsedMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }
}
