/*
 * Fetches the live task list and claims task rewards over HTTP, handing each result to one
 * registered callback. The constructor registers two HTTP tasks and two listeners, keyed by
 * command numbers 1021065 for the list and 1021066 for the reward. requestTaskList and
 * requestTaskReward send messages on those numbers. The matching listener stores the returned user
 * info and task data in the model's fields, then calls the callback. Both responses carry the same
 * kind of payload, so a reward claim refreshes the whole list just as a list fetch does, and
 * onDestroy undoes every registration and cancels pending messages.
 */
package com.baidu.tieba.ala.tasklist.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.tasklist.AlaTaskListActivity;

public class AlaTaskListModel extends BdBaseModel<AlaTaskListActivity> {
    /**
     * Receives every success and error from both listeners. When it is null, a successful response
     * still updates the stored fields, but errors are dropped.
     */
    private TaskListCallback callback;
    private AlaTaskInfoData mTaskDataList;
    /**
     * Handles task-list responses. Only a 200 status together with error number 0 counts as
     * success; any other status or error goes to onError with the server's error number and text.
     */
    private HttpMessageListener taskListListener = new HttpMessageListener(1021065) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null && responsedMessage.getCmd() == 1021065
                    && (responsedMessage instanceof AlaTaskListHttpResponsedMessage)) {
                int statusCode = responsedMessage.getStatusCode();
                int errorNo = responsedMessage.getError();
                if (statusCode == 200 && errorNo == 0) {
                    AlaTaskListHttpResponsedMessage httpResponsedMessage = (AlaTaskListHttpResponsedMessage) responsedMessage;
                    // The payload is stored before the callback runs, so getTaskDataList returns
                    // the latest data even when no callback is set.
                    AlaTaskListModel.this.mUserInfoData = httpResponsedMessage.mUserInfoData;
                    AlaTaskListModel.this.mTaskDataList = httpResponsedMessage.mTaskDataList;
                    if (AlaTaskListModel.this.callback != null) {
                        AlaTaskListModel.this.callback.onDataLoaded(httpResponsedMessage.mUserInfoData, httpResponsedMessage.mTaskDataList);
                        return;
                    }
                    return;
                }
                if (AlaTaskListModel.this.callback != null) {
                    AlaTaskListModel.this.callback.onError(responsedMessage.getError(), responsedMessage.getErrorString());
                }
            }
        }
    };
    /**
     * Handles reward-claim responses the same way as the list listener, because the reward
     * response also returns user info and updated task data.
     */
    private HttpMessageListener taskRewardListener = new HttpMessageListener(1021066) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null && responsedMessage.getCmd() == 1021066
                    && (responsedMessage instanceof AlaTaskRewardHttpResponsedMessage)) {
                int statusCode = responsedMessage.getStatusCode();
                int errorNo = responsedMessage.getError();
                if (statusCode == 200 && errorNo == 0) {
                    AlaTaskRewardHttpResponsedMessage httpResponsedMessage = (AlaTaskRewardHttpResponsedMessage) responsedMessage;
                    AlaTaskListModel.this.mUserInfoData = httpResponsedMessage.mUserInfoData;
                    AlaTaskListModel.this.mTaskDataList = httpResponsedMessage.mTaskDataList;
                    if (AlaTaskListModel.this.callback != null) {
                        AlaTaskListModel.this.callback.onDataLoaded(httpResponsedMessage.mUserInfoData, httpResponsedMessage.mTaskDataList);
                        return;
                    }
                    return;
                }
                if (AlaTaskListModel.this.callback != null) {
                    AlaTaskListModel.this.callback.onError(responsedMessage.getError(), responsedMessage.getErrorString());
                }
            }
        }
    };
    private AlaLiveUserInfoData mUserInfoData;

    /**
     * The tasks and listeners registered here belong to this instance and stay registered until
     * onDestroy runs.
     */
    public AlaTaskListModel(TbPageContext<AlaTaskListActivity> pageContext) {
        super(pageContext);
        registerTaskListTask();
        registerTaskRewardTask();
        MessageManager.getInstance().registerListener(this.taskListListener);
        MessageManager.getInstance().registerListener(this.taskRewardListener);
    }

    public AlaTaskInfoData getTaskDataList() {
        return this.mTaskDataList;
    }

    /**
     * Binds command 1021065 to the task-list URL. The request needs a logged-in user, the common
     * parameters and the tbs value. Its response is built as AlaTaskListHttpResponsedMessage, the
     * type the listener checks with instanceof before casting.
     */
    private void registerTaskListTask() {
        TbHttpMessageTask messageTask = new TbHttpMessageTask(1021065, AlaConfig.ALA_LIVE_GET_TASK_LIST_URL);
        messageTask.setIsNeedLogin(true);
        messageTask.setIsNeedAddCommenParam(true);
        messageTask.setIsNeedTbs(true);
        messageTask.setResponsedClass(AlaTaskListHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(messageTask);
    }

    /**
     * Binds command 1021066 to the reward URL with the same login, common-parameter and tbs
     * settings, answered by AlaTaskRewardHttpResponsedMessage.
     */
    private void registerTaskRewardTask() {
        TbHttpMessageTask messageTask = new TbHttpMessageTask(1021066, AlaConfig.ALA_LIVE_GET_TASK_REWARD_URL);
        messageTask.setIsNeedLogin(true);
        messageTask.setIsNeedAddCommenParam(true);
        messageTask.setIsNeedTbs(true);
        messageTask.setResponsedClass(AlaTaskRewardHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(messageTask);
    }

    public void requestTaskList() {
        HttpMessage httpMessage = new HttpMessage(1021065);
        // Tagging the message with the model's unique id ties the request to this model.
        httpMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * The task id is sent as the task_id parameter. The result arrives later through
     * taskRewardListener, not as a return value.
     */
    public void requestTaskReward(int taskId) {
        HttpMessage httpMessage = new HttpMessage(1021066);
        httpMessage.setTag(getUniqueId());
        httpMessage.addParam("task_id", taskId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * Unregisters everything the constructor registered; until then, the anonymous listeners keep
     * holding this model and its callback.
     */
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.taskListListener);
        MessageManager.getInstance().unRegisterListener(this.taskRewardListener);
        MessageManager.getInstance().unRegisterTask(1021065);
        MessageManager.getInstance().unRegisterTask(1021066);
        cancelMessage();
    }

    /**
     * Returns false: loading starts only through requestTaskList.
     */
    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }

    public void setCallback(TaskListCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the page. onDataLoaded receives the same objects the model has just stored.
     */
    public interface TaskListCallback {
        void onDataLoaded(AlaLiveUserInfoData alaLiveUserInfoData, AlaTaskInfoData alaTaskInfoData);

        void onError(int errorCode, String errorMessage);
    }
}
