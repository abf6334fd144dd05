// Stands in for the host app's framework (com.baidu.adp): an in-process message with a data object.
package com.baidu.adp.framework.message;

public class CustomMessage<T> extends Message<T> {
    private T data;

    public CustomMessage(int cmd) {
        super(cmd);
    }

    public CustomMessage(int cmd, T data) {
        super(cmd);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
