/*
 * Sends the privacy query and update requests and routes their replies to one callback. The
 * constructor registers two HTTP tasks, one per command, mapping each to its URL and response
 * class. It then registers a listener for each command that passes matching replies to the load
 * callback set by the page. fetchSecretStatus and setInvisibleStatus only send messages; results
 * arrive later through those listeners.
 */
package com.baidu.tieba.ala.personcenter.secret;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class AlaSecretSetModel extends BdBaseModel {
    public HttpMessageListener getStatusHttpListener;
    public HttpMessageListener updateStatusHttpListener;

    public AlaSecretSetModel(TbPageContext<?> pageContext) {
        super(pageContext);
        // Forwards only decoded query replies, and only when a callback is set; otherwise the
        // reply is dropped.
        this.getStatusHttpListener = new HttpMessageListener(1021143) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if ((responsedMessage instanceof AlaGetUserPrivacySetHttpResponseMessage) && AlaSecretSetModel.this.mLoadDataCallBack != null) {
                    AlaSecretSetModel.this.mLoadDataCallBack.callback(responsedMessage);
                }
            }
        };
        // The update listener likewise forwards only AlaUpdateUserPrivacySetResponseMessage
        // replies, leaving the page to check the error code.
        this.updateStatusHttpListener = new HttpMessageListener(1021142) {
            @Override
            public void onMessage(HttpResponsedMessage httpResponsedMessage) {
                if ((httpResponsedMessage instanceof AlaUpdateUserPrivacySetResponseMessage) && AlaSecretSetModel.this.mLoadDataCallBack != null) {
                    AlaSecretSetModel.this.mLoadDataCallBack.callback(httpResponsedMessage);
                }
            }
        };
        // The tasks are registered before any request can be sent, so MessageManager knows the URL
        // and response class for both commands.
        registerTasks();
        registerListener(this.getStatusHttpListener);
        registerListener(this.updateStatusHttpListener);
    }

    private void registerTasks() {
        String url = TbConfig.SERVER_ADDRESS + "ala/user/getUserPrivacySet";
        TbHttpMessageTask getStatusTask = new TbHttpMessageTask(1021143, url);
        // Requires a logged-in user and sends the tbs and current BDUSS values with the request;
        // the update task below is set up the same way.
        getStatusTask.setIsNeedLogin(true);
        getStatusTask.setIsNeedTbs(true);
        getStatusTask.setIsUseCurrentBDUSS(true);
        getStatusTask.setResponsedClass(AlaGetUserPrivacySetHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(getStatusTask);
        String updateUrl = TbConfig.SERVER_ADDRESS + "ala/user/updateUserPrivacySet";
        TbHttpMessageTask updateTask = new TbHttpMessageTask(1021142, updateUrl);
        updateTask.setIsNeedLogin(true);
        updateTask.setIsNeedTbs(true);
        updateTask.setIsUseCurrentBDUSS(true);
        updateTask.setResponsedClass(AlaUpdateUserPrivacySetResponseMessage.class);
        MessageManager.getInstance().registerTask(updateTask);
    }

    /**
     * Returns false, because loading happens through fetchSecretStatus instead.
     */
    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        // Cancels pending messages through the base model and always reports false.
        cancelMessage();
        return false;
    }

    public void fetchSecretStatus() {
        HttpMessage requestMessage = new HttpMessage(1021143);
        requestMessage.addParam("subapp_type", "tieba");
        MessageManager.getInstance().sendMessage(requestMessage);
    }

    // invisible_status: 1 = hidden, 2 = visible
    public void setInvisibleStatus(boolean isInvisible) {
        HttpMessage requestMessage = new HttpMessage(1021142);
        requestMessage.addParam("subapp_type", "tieba");
        // For example, true sends 1 and false sends 2, matching AlaUserPrivacySetData, where only
        // 1 reads as hidden.
        requestMessage.addParam("invisible_status", isInvisible ? 1 : 2);
        MessageManager.getInstance().sendMessage(requestMessage);
    }
}
