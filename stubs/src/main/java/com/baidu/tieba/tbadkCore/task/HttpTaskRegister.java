// Stands in for the host app's HTTP task helper: registers a POST task of the cmd for the path with its reply
// class; the flags are the host's and kept as given.
package com.baidu.tieba.tbadkCore.task;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class HttpTaskRegister {
    public static TbHttpMessageTask registerHttpTask(int cmd, String url, Class<? extends HttpResponsedMessage> responsedClass,
                                                     boolean isImm, boolean isNeedLogin, boolean isNeedTbs, boolean isNeedAddCommenParam) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, url);
        task.setIsNeedLogin(isNeedLogin);
        task.setIsNeedTbs(isNeedTbs);
        task.setIsNeedAddCommenParam(isNeedAddCommenParam);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
        return task;
    }
}
