// Stands in for the host app's framework (com.baidu.adp): a rule that may change each HTTP message of its cmd before it is sent.
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.task.HttpMessageTask;

public abstract class HttpMessageRule {
    private final int cmd;
    private int priority;

    public HttpMessageRule(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Returns the message to send, or null to drop it. */
    public abstract HttpMessage process(HttpMessage message, HttpMessageTask task);
}
