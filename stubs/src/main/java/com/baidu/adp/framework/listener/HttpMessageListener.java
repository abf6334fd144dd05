// Stands in for the host app's framework (com.baidu.adp): a listener of HTTP replies.
package com.baidu.adp.framework.listener;

import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;

public abstract class HttpMessageListener extends MessageListener<HttpResponsedMessage> {
    public HttpMessageListener(int cmd) {
        super(cmd);
    }

    @Override
    public boolean accepts(ResponsedMessage<?> responsedMessage) {
        return responsedMessage instanceof HttpResponsedMessage;
    }
}
