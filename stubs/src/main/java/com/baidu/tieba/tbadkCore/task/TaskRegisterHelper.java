// Stands in for the host app's task helper: registers the HTTP task of a cmd at a path of the server.
package com.baidu.tieba.tbadkCore.task;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class TaskRegisterHelper {
    public static TbHttpMessageTask registerHttpTask(int cmd, String path, Class<? extends HttpResponsedMessage> responsedClass,
                                                     boolean needLogin, boolean needTbs, boolean needCommonParams, boolean useCurrentBduss) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setResponsedClass(responsedClass);
        task.setIsNeedLogin(needLogin);
        task.setIsNeedTbs(needTbs);
        task.setIsNeedAddCommenParam(needCommonParams);
        task.setIsUseCurrentBDUSS(useCurrentBduss);
        MessageManager.getInstance().registerTask(task);
        return task;
    }
}
