// Stands in for the host app's framework (com.baidu.adp): the reply that listeners of a cmd receive.
package com.baidu.adp.framework.message;

public abstract class ResponsedMessage<T> {
    private final int cmd;
    private int error;
    private String errorString;
    private Message<?> orginalMessage;

    public ResponsedMessage(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != 0;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public Message<?> getOrginalMessage() {
        return orginalMessage;
    }

    public void setOrginalMessage(Message<?> orginalMessage) {
        this.orginalMessage = orginalMessage;
    }
}
