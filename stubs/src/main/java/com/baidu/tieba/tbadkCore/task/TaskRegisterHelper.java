// Stands in for the host app's HTTP task registration: a POST task for the path on the configured server.
package com.baidu.tieba.tbadkCore.task;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class TaskRegisterHelper {
    public static TbHttpMessageTask registerHttpTask(int cmd, String path, Class<? extends HttpResponsedMessage> responsedClass,
            boolean isNeedLogin, boolean isNeedAddCommenParam, boolean isNeedTbs, boolean isUseCurrentBDUSS) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(isNeedLogin);
        task.setIsNeedAddCommenParam(isNeedAddCommenParam);
        task.setIsNeedTbs(isNeedTbs);
        task.setIsUseCurrentBDUSS(isUseCurrentBDUSS);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
        return task;
    }
}
