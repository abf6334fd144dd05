// Stands in for the host app's framework (com.baidu.adp): a model whose listeners and messages carry its page's tag.
package com.baidu.adp.base;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;

public abstract class BdBaseModel<T> {
    private BdUniqueId uniqueId;

    public BdBaseModel() {
        this(null);
    }

    public BdBaseModel(PageContext<?> pageContext) {
        uniqueId = pageContext == null ? BdUniqueId.gen() : pageContext.getUniqueId();
    }

    protected abstract boolean LoadData();

    public abstract boolean cancelLoadData();

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(BdUniqueId uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void cancelMessage() {
        MessageManager.getInstance().removeMessage(uniqueId);
    }
}
