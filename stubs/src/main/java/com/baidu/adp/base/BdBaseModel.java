// Stands in for the host app's framework (com.baidu.adp): a model whose listeners and messages carry its page's tag.
package com.baidu.adp.base;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.adp.framework.message.Message;

public abstract class BdBaseModel<T> {
    protected BdUniqueId unique_id;
    protected LoadDataCallBack mLoadDataCallBack;

    public BdBaseModel() {
        unique_id = BdUniqueId.gen();
    }

    public BdBaseModel(PageContext<?> pageContext) {
        unique_id = pageContext == null ? BdUniqueId.gen() : pageContext.getUniqueId();
    }

    protected abstract boolean LoadData();

    public abstract boolean cancelLoadData();

    public BdUniqueId getUniqueId() {
        return unique_id;
    }

    public void setLoadDataCallBack(LoadDataCallBack callBack) {
        mLoadDataCallBack = callBack;
    }

    public void setUniqueId(BdUniqueId uniqueId) {
        unique_id = uniqueId;
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(unique_id);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void registerListener(DualMessageListener listener) {
        if (listener.getTag() == null) {
            listener.setTag(unique_id);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    /** Sends the message tagged with this model's id, unless it carries a tag of its own. */
    public void sendMessage(Message<?> message) {
        if (message.getTag() == null) {
            message.setTag(unique_id);
        }
        MessageManager.getInstance().sendMessage(message);
    }

    public void cancelMessage() {
        MessageManager.getInstance().removeMessage(unique_id);
    }

    public void onDestroy() {
    }
}
