// Stands in for the host app's framework (com.baidu.adp): an in-process task; a synchronized one runs at once, others off the main thread.
package com.baidu.adp.framework.task;

import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;

public class CustomMessageTask extends MessageTask {
    public enum TASK_TYPE { SYNCHRONIZED, ASYNCHRONIZED }

    public interface CustomRunnable<T> {
        CustomResponsedMessage<?> run(CustomMessage<T> message);
    }

    private final CustomRunnable<?> runnable;
    private TASK_TYPE type = TASK_TYPE.ASYNCHRONIZED;

    public CustomMessageTask(int cmd, CustomRunnable<?> runnable) {
        super(cmd);
        this.runnable = runnable;
    }

    public CustomRunnable<?> getRunnable() {
        return runnable;
    }

    public TASK_TYPE getType() {
        return type;
    }

    public void setType(TASK_TYPE type) {
        this.type = type;
    }
}
