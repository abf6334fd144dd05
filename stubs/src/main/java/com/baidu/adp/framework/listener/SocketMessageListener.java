// Stands in for the host app's framework (com.baidu.adp): a listener of the replies of one socket cmd.
package com.baidu.adp.framework.listener;

import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.message.SocketResponsedMessage;

public abstract class SocketMessageListener extends MessageListener<SocketResponsedMessage> {
    public SocketMessageListener(int cmd) {
        super(cmd);
    }

    @Override
    public boolean accepts(ResponsedMessage<?> responsedMessage) {
        return responsedMessage instanceof SocketResponsedMessage;
    }
}
