// Stands in for the host app's framework (com.baidu.adp): what MessageManager runs for the messages of one cmd.
package com.baidu.adp.framework.task;

public abstract class MessageTask {
    private final int cmd;

    public MessageTask(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
