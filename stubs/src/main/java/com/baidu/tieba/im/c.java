// Stands in for the host app's IM long connection (obfuscated name kept as the plug-in calls it). The connection
// itself is not rebuilt: a plug-in registers the reply class of a push cmd with b(...), and when a push of that cmd
// arrives, receive(...) does what the host does with it: it decodes the body into the registered class and
// dispatches it to the plug-in's listeners.
package com.baidu.tieba.im;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.SocketResponsedMessage;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static final Map<Integer, Class<? extends SocketResponsedMessage>> PUSH_CLASSES = new HashMap<>();

    public static void b(int cmd, Class<? extends SocketResponsedMessage> responsedClass, boolean needCompress) {
        synchronized (PUSH_CLASSES) {
            PUSH_CLASSES.put(cmd, responsedClass);
        }
    }

    /** A push of the cmd arrived with the body: decoded into the registered class, it goes to the listeners. */
    public static void receive(int cmd, byte[] body) throws Exception {
        Class<? extends SocketResponsedMessage> responsedClass;
        synchronized (PUSH_CLASSES) {
            responsedClass = PUSH_CLASSES.get(cmd);
        }
        if (responsedClass == null) {
            System.out.println("IM: no reply class for push cmd " + cmd);
            return;
        }
        SocketResponsedMessage message = responsedClass.getDeclaredConstructor().newInstance();
        message.decodeInBackGround(cmd, body);
        MessageManager.getInstance().dispatchResponsedMessage(message);
    }
}
