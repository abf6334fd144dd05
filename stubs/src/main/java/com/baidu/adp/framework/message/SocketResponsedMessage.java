// Stands in for the host app's framework (com.baidu.adp): a reply or push from the long connection; subclasses
// decode the body.
package com.baidu.adp.framework.message;

public abstract class SocketResponsedMessage extends ResponsedMessage<Object> {
    public SocketResponsedMessage(int cmd) {
        super(cmd);
    }

    public abstract void decodeInBackGround(int cmd, byte[] data) throws Exception;
}
