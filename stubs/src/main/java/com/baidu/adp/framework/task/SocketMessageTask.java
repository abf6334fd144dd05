// Stands in for the host app's framework (com.baidu.adp): the reply class of one socket cmd of the IM long connection.
package com.baidu.adp.framework.task;

import com.baidu.adp.framework.message.SocketResponsedMessage;

public class SocketMessageTask extends MessageTask {
    private final Class<? extends SocketResponsedMessage> responsedClass;

    public SocketMessageTask(int cmd, Class<? extends SocketResponsedMessage> responsedClass) {
        super(cmd);
        this.responsedClass = responsedClass;
    }

    public Class<? extends SocketResponsedMessage> getResponsedClass() {
        return responsedClass;
    }
}
