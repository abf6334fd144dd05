// Stands in for the host app's registry helper: registers the socket reply class and the HTTP task of a request
// that the host can send either way.
package com.baidu.tieba.tbadkCore.message;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.baidu.adp.framework.task.SocketMessageTask;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class MessageRegistry {
    public static void registerSocketTask(int socketCmd, Class<? extends SocketResponsedMessage> responsedClass, boolean needCompress, boolean needEncrypt) {
        MessageManager.getInstance().registerTask(new SocketMessageTask(socketCmd, responsedClass));
    }

    /** The HTTP address of a socket request: the path on the server, marked with the socket cmd. */
    public static String buildHttpUrl(String path, int socketCmd) {
        return TbConfig.SERVER_ADDRESS + path + "?cmd=" + socketCmd;
    }

    public static TbHttpMessageTask registerHttpTask(int socketCmd, int httpCmd, String path, Class<? extends HttpResponsedMessage> responsedClass,
            boolean needLogin, boolean needTbs, boolean needCommonParam, boolean useCurrentBduss) {
        TbHttpMessageTask task = new TbHttpMessageTask(httpCmd, buildHttpUrl(path, socketCmd));
        task.setIsNeedLogin(needLogin);
        task.setIsNeedTbs(needTbs);
        task.setIsNeedAddCommenParam(needCommonParam);
        task.setIsUseCurrentBDUSS(useCurrentBduss);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
        return task;
    }
}
