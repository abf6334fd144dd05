// Stands in for the host app's helper that registers an HTTP task: the path goes after the configured server
// address and the four flags are the host's, kept as given.
package com.baidu.tieba.tbadkCore.task;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class HttpTaskRegistrar {
    public static TbHttpMessageTask register(int cmd, String path, Class<? extends HttpResponsedMessage> responsedClass, boolean isNeedLogin,
                                             boolean isUseCurrentBDUSS, boolean isNeedAddCommenParam, boolean isNeedTbs) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(isNeedLogin);
        task.setIsUseCurrentBDUSS(isUseCurrentBDUSS);
        task.setIsNeedAddCommenParam(isNeedAddCommenParam);
        task.setIsNeedTbs(isNeedTbs);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
        return task;
    }
}
