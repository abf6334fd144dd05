/*
 * Fetches the intimacy detail for one anchor over HTTP through the framework's shared
 * MessageManager and hands the outcome to a caller-supplied DescCallback. The constructor
 * registers an HTTP task for command 1021125, bound to the endpoint and response class, and a
 * listener for the same command, so a request from loadData can be answered. Each request is
 * tagged with this model's unique id, and the listener reacts only to responses carrying that tag
 * before routing them to onFailure or onSuccess. onDestroy cancels pending messages and
 * unregisters both the task and the listener from the shared manager.
 */
package com.baidu.tieba.fansfamily.description.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.fansfamily.data.FansFamilyInfo;
import com.baidu.tieba.fansfamily.description.message.AlaGetIntimacyDetailResponsedMessage;

public class AlaFansFamilyDescModel extends BdBaseModel
{
    private TbPageContext mPageContext;
    private String mAnchorId;
    private DescCallback callback;
    private HttpMessageListener responseListener;

    public AlaFansFamilyDescModel(TbPageContext pageContext, String anchorId, DescCallback callback)
    {
        this.mPageContext = pageContext;
        this.mAnchorId = anchorId;
        this.callback = callback;
        registerTask();
        registerListener();
    }

    private void registerTask()
    {
        // The endpoint path is appended to the configured server address, and responses for this
        // command are created as AlaGetIntimacyDetailResponsedMessage.
        String url = TbConfig.SERVER_ADDRESS + "ala/family/getIntimacyDetail";
        TbHttpMessageTask task = new TbHttpMessageTask(1021125, url);
        task.setResponsedClass(AlaGetIntimacyDetailResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
    }

    private void registerListener()
    {
        responseListener = new HttpMessageListener(1021125)
        {
            @Override
            public void onMessage(HttpResponsedMessage responseMessage)
            {
                if(responseMessage == null)
                {
                    return;
                }
                if(responseMessage.getCmd() == 1021125 &&
                        responseMessage instanceof AlaGetIntimacyDetailResponsedMessage &&
                        responseMessage.getOrginalMessage().getTag() == getUniqueId())
                {
                    AlaGetIntimacyDetailResponsedMessage resMsg = (AlaGetIntimacyDetailResponsedMessage) responseMessage;
                    // With no callback the response is still consumed but produces no effect.
                    if(callback != null)
                    {
                        FansFamilyInfo data = resMsg.getData();
                        // Any of three signals counts as failure: a nonzero error code, hasError,
                        // or no parsed data; the callback then gets the message's error code and
                        // string.
                        if(resMsg.getError() != 0 || resMsg.hasError() || data == null)
                        {
                            callback.onFailure(responseMessage.getError(), responseMessage.getErrorString());
                        }
                        else
                        {
                            callback.onSuccess(data);
                        }
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(responseListener);
    }


    public void loadData()
    {
        HttpMessage httpMessage = new HttpMessage(1021125);
        httpMessage.addParam("anchor_id", mAnchorId);
        // This tag is what the listener's getUniqueId comparison matches against.
        httpMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    protected boolean LoadData()
    {
        return false;
    }

    /**
     * Cancels this model's pending messages and always reports true.
     */
    public boolean cancelLoadData()
    {
        cancelMessage();
        return true;
    }


    /**
     * The task and listener live on the MessageManager singleton, so this must run when the owner
     * is destroyed or both stay registered after the model is gone.
     */
    public void onDestroy()
    {
        cancelMessage();
        MessageManager.getInstance().unRegisterTask(1021125);
        MessageManager.getInstance().unRegisterListener(responseListener);
    }

    public interface DescCallback
    {
        void onSuccess(FansFamilyInfo fansFamilyInfo);

        void onFailure(int errCode, String errMsg);
    }
}
