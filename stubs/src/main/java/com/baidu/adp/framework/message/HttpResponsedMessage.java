// Stands in for the host app's framework (com.baidu.adp): an HTTP reply; subclasses decode the body off the main thread.
package com.baidu.adp.framework.message;

public abstract class HttpResponsedMessage extends ResponsedMessage<Object> {
    private int statusCode;

    public HttpResponsedMessage(int cmd) {
        super(cmd);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The server answered and reported no error. */
    public boolean isSuccess() {
        return statusCode == 200 && !hasError();
    }

    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
    }

    public void afterDispatchInBackGround(int cmd, byte[] data) {
    }
}
