/*
 * Sends a request to edit the family's name and introduction and reports the reply through a
 * callback. editFansFamily builds the request and tags it with this model's unique id. The
 * listener registered in the constructor accepts only edit responses (command 1021122) and passes
 * on success as status 200, along with the error code, the error text and the raw message.
 */
package com.baidu.tieba.fansfamily.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpRequestMessage;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpResponsedMessage;

public class AlaFansFamilyEditModel extends BdBaseModel {

    private FansFamilyEditCallback callback;

    public AlaFansFamilyEditModel(TbPageContext context, FansFamilyEditCallback callback) {
        super(context);
        this.callback = callback;
        registerListener(editListener);
    }

    /**
     * The base load path is not used; requests are started only through editFansFamily.
     */
    @Override
    protected boolean LoadData() {
        return false;
    }

    /**
     * 编辑粉丝团信息
     */
    public void editFansFamily(String familyName, String familyIntro) {
        AlaEditFansFamilyHttpRequestMessage requestMessage = new AlaEditFansFamilyHttpRequestMessage(familyName, familyIntro);
        // The tag ties the request to this model instance.
        requestMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(requestMessage);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private HttpMessageListener editListener = new HttpMessageListener(1021122) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null
                    && responsedMessage.getCmd() == 1021122
                    && responsedMessage instanceof AlaEditFansFamilyHttpResponsedMessage) {
                int code = responsedMessage.getStatusCode();
                int errorCode = responsedMessage.getError();
                if (callback != null) {
                    // Success means only HTTP status 200; the error code and error text are passed
                    // along whatever the status is.
                    callback.onResult(code == 200, errorCode, responsedMessage.getErrorString(), responsedMessage);
                }
            }
        }
    };

    public void onDestroy() {
        cancelMessage();
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }
}
