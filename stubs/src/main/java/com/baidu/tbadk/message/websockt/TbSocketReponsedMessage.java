// Stands in for the host app's socket reply base.
package com.baidu.tbadk.message.websockt;

import com.baidu.adp.framework.message.SocketResponsedMessage;

public class TbSocketReponsedMessage extends SocketResponsedMessage {
    public TbSocketReponsedMessage(int cmd) {
        super(cmd);
    }
}
