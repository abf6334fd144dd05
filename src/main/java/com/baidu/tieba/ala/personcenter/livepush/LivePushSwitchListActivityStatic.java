/*
 * The static block runs once when the class is loaded. It maps LivePushSwitchActivityConfig to
 * AlaLivePushSwitchActivity and registers the HTTP task that fetches the global push switch.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.atomdata.LivePushSwitchActivityConfig;
import com.baidu.ala.message.GlobalPushSwitchResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class LivePushSwitchListActivityStatic {

    static {
        TbadkCoreApplication.getInst().RegisterIntent(LivePushSwitchActivityConfig.class, AlaLivePushSwitchActivity.class);
        registerTask();
    }

    private static final void registerTask() {
        String url = TbConfig.SERVER_ADDRESS + "ala/relation/getGlobalPushSwitch";
        // The task is registered under message id 1021051. Requests need a login and send the
        // current BDUSS, and responses are parsed into GlobalPushSwitchResponsedMessage.
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021051, url);
        httpMessageTask.setIsNeedLogin(true);
        httpMessageTask.setIsUseCurrentBDUSS(true);
        httpMessageTask.setResponsedClass(GlobalPushSwitchResponsedMessage.class);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }

}
