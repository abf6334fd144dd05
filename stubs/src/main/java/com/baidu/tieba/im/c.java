// Stands in for the host app's IM long connection (obfuscated name kept as the plug-in calls it). The connection
// itself is not rebuilt: a plug-in registers the reply class of a push cmd with b(...) (a socket task of the
// message bus), and when a push of that cmd arrives, receive(...) does what the host does with it: it decodes the
// body into the registered class and dispatches it to the plug-in's listeners.
package com.baidu.tieba.im;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.baidu.adp.framework.task.MessageTask;
import com.baidu.adp.framework.task.SocketMessageTask;

public class c {
    public static void b(int cmd, Class<? extends SocketResponsedMessage> responsedClass, boolean needCompress) {
        MessageManager.getInstance().registerTask(new SocketMessageTask(cmd, responsedClass));
    }

    /** A push of the cmd arrived with the body: decoded into the registered class, it goes to the listeners. */
    public static void receive(int cmd, byte[] body) throws Exception {
        MessageTask task = MessageManager.getInstance().findTask(cmd);
        if (!(task instanceof SocketMessageTask)) {
            System.out.println("IM: no reply class for push cmd " + cmd);
            return;
        }
        SocketResponsedMessage message = ((SocketMessageTask) task).getResponsedClass().getDeclaredConstructor().newInstance();
        message.decodeInBackGround(cmd, body);
        MessageManager.getInstance().dispatchResponsedMessage(message);
    }
}
