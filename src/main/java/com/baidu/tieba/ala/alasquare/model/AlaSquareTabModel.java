/*
 * Loads the live-square tab list over HTTP through MessageManager command 1021080 and passes the
 * result to a TabCallback. The constructor registers the task, which maps the command to the
 * getLiveSquareTabList URL and AlaLiveSquareGetTabResponse. It also registers a listener for
 * replies. loadData sends the request, and onDestroy unregisters both the task and the listener,
 * so loadData is meant to be called between construction and onDestroy.
 */
package com.baidu.tieba.ala.alasquare.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaSquareTabData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.alasquare.message.AlaLiveSquareGetTabResponse;

public class AlaSquareTabModel extends BdBaseModel {
    private HttpMessageListener tabListener;
    private TabCallback callback;

    /**
     * Receives either the decoded tab data or the error code and message from a failed reply.
     */
    public interface TabCallback {
        void onTabLoaded(AlaSquareTabData tabDatas);

        void onTabLoadFailed(int error, String errorString);
    }

    public AlaSquareTabModel(TabCallback callback) {
        this.callback = callback;
        registerTask();
        registerListener();
    }

    private void registerTask() {
        String url = TbConfig.SERVER_ADDRESS + "c/f/video/getLiveSquareTabList";
        TbHttpMessageTask task = new TbHttpMessageTask(1021080, url);
        task.setResponsedClass(AlaLiveSquareGetTabResponse.class);
        MessageManager.getInstance().registerTask(task);
    }

    private void registerListener() {
        tabListener = new HttpMessageListener(1021080) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // Only replies for this command that decode as AlaLiveSquareGetTabResponse reach
                // the callback. A reply of any other class is dropped without a callback.
                if (message != null && message.getCmd() == 1021080) {
                    if (message instanceof AlaLiveSquareGetTabResponse) {
                        AlaLiveSquareGetTabResponse response = (AlaLiveSquareGetTabResponse) message;
                        if (response.isSuccess()) {
                            if (callback != null) {
                                callback.onTabLoaded(response.getTabData());
                            }
                        } else if (callback != null) {
                            callback.onTabLoadFailed(message.getError(), message.getErrorString());
                        }
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(tabListener);
    }

    public void loadData() {
        // The request is sent with no parameters.
        HttpMessage message = new HttpMessage(1021080);
        MessageManager.getInstance().sendMessage(message);
    }

    /**
     * The base-class loading hooks do nothing here; loading goes through loadData.
     */
    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the task registered for command 1021080 and this model's reply listener.
        MessageManager.getInstance().unRegisterTask(1021080);
        MessageManager.getInstance().unRegisterListener(tabListener);
    }
}
