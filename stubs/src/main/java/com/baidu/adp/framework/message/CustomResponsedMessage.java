// Stands in for the host app's framework (com.baidu.adp): the reply of a custom task, or an event with a data object.
package com.baidu.adp.framework.message;

public class CustomResponsedMessage<T> extends ResponsedMessage<T> {
    private final T data;

    public CustomResponsedMessage(int cmd) {
        this(cmd, null);
    }

    public CustomResponsedMessage(int cmd, T data) {
        super(cmd);
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
