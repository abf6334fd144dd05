/*
 * Fetches a fans family's data for an anchor and hands the decoded response to a callback. The
 * constructor registers the HTTP task for command 1021120, which maps the command to the
 * getFamilyInfo URL and to AlaGetFansFamilyHttpResponsedMessage as its response class. It also
 * registers a self listener for that command. requestFansFamily sends the request with anchor_id,
 * the listener forwards status-200 success and the error details, and onDestroy cancels pending
 * messages and unregisters the task.
 */
package com.baidu.tieba.fansfamily.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.fansfamily.message.AlaGetFansFamilyHttpResponsedMessage;

public class AlaFansFamilyModel extends BdBaseModel {
    public AlaFansFamilyModel(TbPageContext context, FansFamilyEditCallback callback) {
        super(context);
        this.callback = callback;
        familyListener.setSelfListener(true);
        registerListener(familyListener);
        // The task must be registered before requestFansFamily sends anything; each new model
        // registers it again on the MessageManager singleton.
        registerFansFamilyTask();
    }

    private FansFamilyEditCallback callback;

    @Override
    protected boolean LoadData() {
        return false;
    }

    public void requestFansFamily(String anchorId) {
        HttpMessage getFansFamilyMessage = new HttpMessage(1021120);
        getFansFamilyMessage.setTag(getUniqueId());
        getFansFamilyMessage.addParam("anchor_id", anchorId);
        MessageManager.getInstance().sendMessage(getFansFamilyMessage);
    }

    /**
     * 粉丝团相关网络请求Task
     */
    private static void registerFansFamilyTask() {
        String fansFamilyInfoUrl = "ala/family/getFamilyInfo";
        TbHttpMessageTask fansFamilyInfoTask = new TbHttpMessageTask(1021120,
                TbConfig.SERVER_ADDRESS + fansFamilyInfoUrl);
        // The request may be sent without a login; the common parameters and the tbs value are
        // added to it.
        fansFamilyInfoTask.setIsNeedLogin(false);
        fansFamilyInfoTask.setIsNeedAddCommenParam(true);
        fansFamilyInfoTask.setIsNeedTbs(true);
        // This binding makes the framework decode replies with the family-specific parser, so the
        // listener's instanceof check passes.
        fansFamilyInfoTask.setResponsedClass(AlaGetFansFamilyHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(fansFamilyInfoTask);
    }

    private HttpMessageListener familyListener = new HttpMessageListener(1021120) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null
                    && responsedMessage.getCmd() == 1021120
                    && responsedMessage instanceof AlaGetFansFamilyHttpResponsedMessage) {
                int code = responsedMessage.getStatusCode();
                int errorCode = responsedMessage.getError();
                if (callback != null) {
                    // The callback receives the raw response, from which the caller reads the
                    // decoded fields.
                    callback.onResult(code == 200, errorCode, responsedMessage.getErrorString(), responsedMessage);
                }
            }
        }
    };

    public void onDestroy() {
        cancelMessage();
        // The task is unregistered by command id, not by model instance.
        MessageManager.getInstance().unRegisterTask(1021120);
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }
}
