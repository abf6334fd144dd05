// Stands in for the host app's framework (com.baidu.adp): one listener for the HTTP and the socket reply of a request.
package com.baidu.adp.framework.listener;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.message.SocketResponsedMessage;

public abstract class DualMessageListener {
    private final HttpMessageListener httpListener;
    private final SocketMessageListener socketListener;

    public DualMessageListener(int httpCmd, int socketCmd) {
        httpListener = new HttpMessageListener(httpCmd) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                DualMessageListener.this.onMessage(responsedMessage);
            }
        };
        socketListener = new SocketMessageListener(socketCmd) {
            @Override
            public void onMessage(SocketResponsedMessage responsedMessage) {
                DualMessageListener.this.onMessage(responsedMessage);
            }
        };
    }

    public abstract void onMessage(ResponsedMessage<?> responsedMessage);

    public HttpMessageListener getHttpMessageListener() {
        return httpListener;
    }

    public SocketMessageListener getSocketMessageListener() {
        return socketListener;
    }

    public BdUniqueId getTag() {
        return httpListener.getTag();
    }

    public void setTag(BdUniqueId tag) {
        httpListener.setTag(tag);
        socketListener.setTag(tag);
    }
}
