package com.baidu.tieba.ala.person.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.data.PersonListData;

/**
 * Loads the fans (type 1, cmd 1021802) or follows (type 2, cmd 1021803) of a user a page at a time; pn is the page
 * the next load asks for and moves on after each page that arrives.
 */
public class PersonListModel extends BdBaseModel {
    public interface PersonListCallback {
        void onPersonListLoaded(PersonListData personListData);

        void onFail(String errorMsg);
    }

    private PersonListCallback callback;
    private HttpMessage lastMessage;
    private int pn;

    public PersonListModel(TbPageContext<?> pageContext) {
        super(pageContext);
        registerListener(new ListListener(1021802));
        registerListener(new ListListener(1021803));
    }

    public void setCallback(PersonListCallback callback) {
        this.callback = callback;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void loadPersonList(int type, String userId) {
        HttpMessage message = new HttpMessage(type == 1 ? 1021802 : 1021803);
        message.addParam("user_id", userId);
        message.addParam("pn", pn);
        lastMessage = message;
        sendMessage(message);
    }

    public void cancel() {
        cancelMessage();
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }

    private class ListListener extends HttpMessageListener {
        ListListener(int cmd) {
            super(cmd);
        }

        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Other lists of the page load through the same cmds: only the reply to this model's request counts.
            if (!(responsedMessage instanceof PersonListHttpResponseMessage) || responsedMessage.getOrginalMessage() != lastMessage || callback == null) {
                return;
            }
            if (responsedMessage.getError() != 0) {
                callback.onFail(responsedMessage.getErrorString());
                return;
            }
            PersonListData data = ((PersonListHttpResponseMessage) responsedMessage).getData();
            if (data != null) {
                pn++;
            }
            callback.onPersonListLoaded(data);
        }
    }
}
