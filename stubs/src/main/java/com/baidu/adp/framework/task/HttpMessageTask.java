// Stands in for the host app's framework (com.baidu.adp): the address, method and reply class of one HTTP cmd.
package com.baidu.adp.framework.task;

import com.baidu.adp.framework.message.HttpResponsedMessage;

public class HttpMessageTask extends MessageTask {
    public enum HTTP_METHOD { GET, POST }

    private final String url;
    private HTTP_METHOD method = HTTP_METHOD.POST;
    private Class<? extends HttpResponsedMessage> responsedClass;

    public HttpMessageTask(int cmd, String url) {
        super(cmd);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HTTP_METHOD getMethod() {
        return method;
    }

    public void setMethod(HTTP_METHOD method) {
        this.method = method;
    }

    public Class<? extends HttpResponsedMessage> getResponsedClass() {
        return responsedClass;
    }

    public void setResponsedClass(Class<? extends HttpResponsedMessage> responsedClass) {
        this.responsedClass = responsedClass;
    }
}
