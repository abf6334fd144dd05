// Stands in for the host app's framework (com.baidu.adp): a listener of custom replies and events.
package com.baidu.adp.framework.listener;

import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;

public abstract class CustomMessageListener extends MessageListener<CustomResponsedMessage<?>> {
    public CustomMessageListener(int cmd) {
        super(cmd);
    }

    public CustomMessageListener(int cmd, boolean selfListener) {
        super(cmd);
        setSelfListener(selfListener);
    }

    @Override
    public boolean accepts(ResponsedMessage<?> responsedMessage) {
        return responsedMessage instanceof CustomResponsedMessage;
    }
}
