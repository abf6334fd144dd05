/*
 * Fetches guardian card data for one live room and anchor over HTTP command 1021148 and reports it
 * through a Callback. The constructor registers the response listener and the HTTP task. loadData
 * sends a request with live_id and anchor_id, and the listener routes each matching reply to
 * onDataLoaded or onError. destroy must be called to unregister both, because they are registered
 * with the global MessageManager.
 */
package com.baidu.tieba.ala.card.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.card.data.GuardianCardData;
import com.baidu.tieba.ala.card.message.AlaGuardianCardResponsedMessage;
import com.baidu.tieba.tbadkCore.task.TaskRegisterHelper;

public class AlaGuardianCardModel extends BdBaseModel {
    private Callback mCallback;
    private HttpMessageListener mHttpListener;
    private long mAnchorId;
    private long mLiveId;
    private TbPageContext mPageContext;

    public AlaGuardianCardModel(TbPageContext pageContext, long liveId, long anchorId, Callback callback) {
        mPageContext = pageContext;
        mLiveId = liveId;
        mAnchorId = anchorId;
        mCallback = callback;
        registerListener();
        registerTask();
    }

    private void registerTask() {
        // Maps the command to its endpoint path and response class; the boolean flags are passed
        // to the helper as they are.
        TaskRegisterHelper.registerHttpTask(1021148, "ala/topuser/getAnchorTopUserInfo",
                AlaGuardianCardResponsedMessage.class, false, true, true, true);
    }

    private void registerListener(){
        mHttpListener = new HttpMessageListener(1021148) {
            @Override
            public void onMessage(HttpResponsedMessage httpResponsedMessage) {
                // The listener is keyed by command, yet the type and command are checked again
                // before the cast.
                if(httpResponsedMessage instanceof AlaGuardianCardResponsedMessage && httpResponsedMessage.getCmd() == 1021148){
                    if (mCallback != null) {
                        AlaGuardianCardResponsedMessage message = (AlaGuardianCardResponsedMessage) httpResponsedMessage;
                        // Success needs both a zero error code and no error flag; otherwise the
                        // response's error string goes to onError.
                        if (message.getError() == 0 && !message.hasError()) {
                            // The data passed here may be null when the reply had no data object.
                            mCallback.onDataLoaded(message.getData());
                        } else {
                            mCallback.onError(message.getErrorString());
                        }
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(mHttpListener);
    }

    public void loadData(){
        // Each call sends a new request; nothing here cancels or merges earlier ones.
        HttpMessage message = new HttpMessage(1021148);
        message.addParam("live_id", mLiveId);
        message.addParam("anchor_id", mAnchorId);
        MessageManager.getInstance().sendMessage(message);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }

    public void destroy(){
        // The task is removed by its command number alone, 1021148.
        MessageManager.getInstance().unRegisterTask(1021148);
        MessageManager.getInstance().unRegisterListener(mHttpListener);
    }

    /**
     * Receives exactly one of the two methods per matching reply, called from the listener.
     */
    public interface Callback{
        void onDataLoaded(GuardianCardData data);

        void onError(String msg);
    }
}
