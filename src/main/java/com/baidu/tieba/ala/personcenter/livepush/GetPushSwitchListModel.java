/*
 * Fetches the list of users with per-user push switches, one page per request, over command
 * 1021029. The constructor registers the HTTP task and the response listener for that command.
 * setUserIdAndLoad stores the user id and sends page 0, and loadMore sends later pages while the
 * last reply reported more. Each successful page is appended to one listData object, whose growing
 * user_list is passed to the listener every time. onDestroy cancels pending messages and
 * unregisters the task.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.text.TextUtils;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class GetPushSwitchListModel extends BdBaseModel<AlaLivePushSwitchActivity> {
    private AlaLivePushSwitchActivity activity;
    /**
     * False until a successful reply has has_more equal to 1; loadMore does nothing while it is
     * false.
     */
    private boolean hasMore;
    /**
     * Next page to request, counted from 0.
     */
    private int pageNumber = 0;
    /**
     * Single accumulator for all pages; the listener always receives this same object.
     */
    private PushSwitchListData listData;
    private String mUserId;
    private PushSwitchListListener listener;

    public interface PushSwitchListListener {
        void onLoadFailed(String errMsg);

        void onLoadSuccess(PushSwitchListData pushSwitchListData);
    }

    public GetPushSwitchListModel(AlaLivePushSwitchActivity pageContext) {
        super(pageContext.getPageContext());
        this.activity = pageContext;
        this.listData = new PushSwitchListData();
        this.listData.user_list = new ArrayList<>();
        registerHttpTask();
        registerListener(this.getPushSwitchListListener);
    }

    public void setListener(PushSwitchListListener listener) {
        this.listener = listener;
    }

    public boolean LoadData() {
        return false;
    }

    public void setUserIdAndLoad(String userId) {
        this.mUserId = userId;
        // An empty id stores the value but sends no request.
        if (!TextUtils.isEmpty(this.mUserId)) {
            requestPushSwitchList();
        }
    }

    public void loadMore() {
        if (this.hasMore) {
            requestPushSwitchList();
        }
    }

    private void requestPushSwitchList() {
        HttpMessage httpMessage = new HttpMessage(1021029);
        httpMessage.addParam("user_id", this.mUserId);
        // The current page is sent, then the counter advances: the first request uses pn 0 and the
        // next uses pn 1. A failed response steps it back so the same page is requested again.
        httpMessage.addParam("pn", this.pageNumber);
        this.pageNumber++;
        sendMessage(httpMessage);
    }

    public boolean cancelLoadData() {
        cancelMessage();
        return false;
    }

    private void registerHttpTask() {
        String serverAddress = TbConfig.SERVER_ADDRESS + "ala/relation/getPushSwitchList";
        TbHttpMessageTask pushSwitchListHttpTask = new TbHttpMessageTask(1021029, serverAddress);
        pushSwitchListHttpTask.setIsNeedLogin(true);
        pushSwitchListHttpTask.setIsUseCurrentBDUSS(true);
        pushSwitchListHttpTask.setResponsedClass(PushSwitchListResponsedMessage.class);
        MessageManager.getInstance().registerTask(pushSwitchListHttpTask);
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * Cancels pending requests, then undoes the constructor's registerTask for command 1021029.
     */
    public void onDestroy() {
        cancelLoadData();
        cancelMessage();
        MessageManager.getInstance().unRegisterTask(1021029);
    }

    public HttpMessageListener getPushSwitchListListener = new HttpMessageListener(1021029) {
        @Override
        public void onMessage(HttpResponsedMessage resMsg) {
            // Replies for other commands or of another message class are ignored.
            if (resMsg != null && resMsg.getCmd() == 1021029 && (resMsg instanceof PushSwitchListResponsedMessage)) {
                int httpCode = resMsg.getStatusCode();
                int socketCode = resMsg.getError();
                // Any of a non-200 status, a non-zero socket error or a non-zero server errno
                // counts as failure.
                if (httpCode != 200 || socketCode != 0 || ((PushSwitchListResponsedMessage) resMsg).errno != 0) {
                    GetPushSwitchListModel.this.pageNumber--;
                    String errorStr = null;
                    // Without a listener a failure is dropped silently; hasMore and listData stay
                    // unchanged.
                    if (GetPushSwitchListModel.this.listener != null) {
                        // The server's error text is preferred; a resource string covers an empty
                        // one.
                        if (StringUtils.isNull(resMsg.getErrorString())) {
                            errorStr = GetPushSwitchListModel.this.activity.getResources().getString(R.string.ala_get_push_switch_failed);
                        } else {
                            errorStr = resMsg.getErrorString();
                        }
                        GetPushSwitchListModel.this.listener.onLoadFailed(errorStr);
                        return;
                    }
                    return;
                }
                PushSwitchListResponsedMessage httpMessage = (PushSwitchListResponsedMessage) resMsg;
                // Without a listener even a successful page is dropped: nothing is appended and
                // hasMore is not updated.
                if (GetPushSwitchListModel.this.listener != null) {
                    // pages are accumulated into the same list data
                    GetPushSwitchListModel.this.hasMore = httpMessage.switchListData.has_more == 1;
                    GetPushSwitchListModel.this.listData.has_more = httpMessage.switchListData.has_more;
                    GetPushSwitchListModel.this.listData.user_list.addAll(httpMessage.switchListData.user_list);
                    GetPushSwitchListModel.this.listener.onLoadSuccess(GetPushSwitchListModel.this.listData);
                }
            }
        }
    };
}
