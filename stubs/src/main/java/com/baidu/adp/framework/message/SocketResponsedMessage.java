// Stands in for the host app's framework (com.baidu.adp): a reply that arrives over the IM long connection; a push
// reaches the plug-in through MessageManager.dispatchResponsedMessage.
package com.baidu.adp.framework.message;

public abstract class SocketResponsedMessage extends ResponsedMessage<Object> {
    public SocketResponsedMessage(int cmd) {
        super(cmd);
    }

    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
    }
}
