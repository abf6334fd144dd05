// Stands in for the host app's framework (com.baidu.adp): a listener of the replies of one cmd.
package com.baidu.adp.framework.listener;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.ResponsedMessage;

public abstract class MessageListener<T extends ResponsedMessage<?>> {
    private final int cmd;
    private BdUniqueId tag;
    private boolean selfListener;
    private int priority;

    public MessageListener(int cmd) {
        this.cmd = cmd;
    }

    public abstract void onMessage(T responsedMessage);

    /** Whether this listener takes the given kind of reply. */
    public abstract boolean accepts(ResponsedMessage<?> responsedMessage);

    public int getCmd() {
        return cmd;
    }

    public BdUniqueId getTag() {
        return tag;
    }

    public void setTag(BdUniqueId tag) {
        this.tag = tag;
    }

    public boolean isSelfListener() {
        return selfListener;
    }

    /** A self listener hears only the replies to messages that carry its own tag. */
    public void setSelfListener(boolean selfListener) {
        this.selfListener = selfListener;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
