/*
 * Pages through the followed-live list. loadPage sends a request, and the dual listener accepts
 * the decoded reply on either the HTTP or the socket command and hands it to handleResponse, which
 * updates the page state, appends matching items and notifies the callback. mIsLoading allows one
 * request at a time until a response arrives or cancelLoadData clears it. A response for page 1
 * replaces the list, while later pages append to it. Responses change no state unless a callback
 * has been set.
 */
package com.baidu.tieba.ala.attention.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.attention.data.AttentionLiveItem;
import com.baidu.tieba.ala.attention.data.AttentionLiveListCallback;
import com.baidu.tieba.ala.attention.message.AttentionLiveListData;
import com.baidu.tieba.ala.attention.message.AttentionLiveListHttpResponseMessage;
import com.baidu.tieba.ala.attention.message.AttentionLiveListRequestMessage;
import com.baidu.tieba.ala.attention.message.AttentionLiveListSocketResponseMessage;
import com.baidu.tieba.tbadkCore.message.MessageRegistry;

import java.util.ArrayList;
import java.util.List;

public class AttentionLiveListModel extends BdBaseModel {
    private AttentionLiveListCallback callback;
    /**
     * Stays 0 until the first successful response, then holds the page number the server reported.
     */
    private int currentPn;
    public static final int FIRST_PAGE_NUM = 1;
    private final TbPageContext<?> pageContext;
    /**
     * getDataList returns this same instance, so callers see later clears and appends.
     */
    private List<AttentionLiveItem> mDataList = new ArrayList<>();
    private boolean mIsLoading = false;
    /**
     * Starts true so that getHasMore reports more pages before any response.
     */
    private boolean mHasMore = true;
    DualMessageListener mNetMessageListener = new DualMessageListener(1003236, 309432) {
        @Override
        public void onMessage(ResponsedMessage<?> responseMsg) {
            // Cleared on every response, including errors and unexpected types, so a failed load
            // never blocks later ones.
            AttentionLiveListModel.this.mIsLoading = false;
            if ((responseMsg instanceof AttentionLiveListHttpResponseMessage) || (responseMsg instanceof AttentionLiveListSocketResponseMessage)) {
                if (responseMsg instanceof AttentionLiveListSocketResponseMessage) {
                    AttentionLiveListSocketResponseMessage msg = (AttentionLiveListSocketResponseMessage) responseMsg;
                    AttentionLiveListData data = msg.getAlaLiveListData();
                    boolean hasError = msg.hasError();
                    int error = msg.getError();
                    String errorMsg = msg.getErrorString();
                    AttentionLiveListModel.this.handleResponse(data, hasError, error, errorMsg);
                }
                if (responseMsg instanceof AttentionLiveListHttpResponseMessage) {
                    AttentionLiveListHttpResponseMessage msg = (AttentionLiveListHttpResponseMessage) responseMsg;
                    AttentionLiveListData data = msg.getAlaLiveListData();
                    boolean hasError = msg.hasError();
                    int error = msg.getError();
                    String errorMsg = msg.getErrorString();
                    AttentionLiveListModel.this.handleResponse(data, hasError, error, errorMsg);
                }
            }
        }
    };

    public void setCallback(AttentionLiveListCallback callback) {
        this.callback = callback;
    }

    public List<AttentionLiveItem> getDataList() {
        return this.mDataList;
    }

    public int getCurrentPn() {
        return this.currentPn;
    }

    public boolean getHasMore() {
        return this.mHasMore;
    }

    public AttentionLiveListModel(TbPageContext<?> pageContext) {
        this.currentPn = 0;
        this.pageContext = pageContext;
        // Runs for each new model; the HTTP task is unregistered before it is registered again, so
        // each construction replaces the earlier registration.
        registerMessageTasks();
        // Tagged with the page's unique id before registration.
        this.mNetMessageListener.setTag(this.pageContext.getUniqueId());
        registerListener(this.mNetMessageListener);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    private static void registerMessageTasks() {
        MessageRegistry.registerSocketTask(309432, AttentionLiveListSocketResponseMessage.class, false, false);
        // The HTTP URL is built from the path together with the socket command, so both transports
        // address the same service.
        String url = MessageRegistry.buildHttpUrl("c/f/video/getFocus", 309432);
        TbHttpMessageTask httpTask = new TbHttpMessageTask(1003236, url);
        // The HTTP task requires login, tbs, common parameters and the current BDUSS.
        httpTask.setIsNeedLogin(true);
        httpTask.setIsNeedTbs(true);
        httpTask.setIsNeedAddCommenParam(true);
        httpTask.setIsUseCurrentBDUSS(true);
        httpTask.setResponsedClass(AttentionLiveListHttpResponseMessage.class);
        MessageManager.getInstance().unRegisterTask(1003236);
        MessageManager.getInstance().registerTask(httpTask);
    }

    public void refreshData() {
        // The old items stay in the list until the page-1 response arrives and clears them.
        loadPage(1);
    }

    public void loadPage(int pn) {
        // A call made while a load is in flight is dropped, not queued: loadPage(2) followed by
        // loadPage(3) before a reply sends only page 2.
        if (!this.mIsLoading) {
            this.mIsLoading = true;
            AttentionLiveListRequestMessage message = new AttentionLiveListRequestMessage();
            message.setPn(Integer.valueOf(pn));
            sendMessage(message);
        }
    }

    private void handleResponse(AttentionLiveListData data, boolean hasError, int error, String errorStr) {
        // Without a callback the response is discarded and the page, hasMore and list stay
        // unchanged. On success with null data, onSuccess still fires but nothing is updated.
        if (this.callback != null) {
            if (!hasError) {
                if (data != null) {
                    // currentPn follows the page the server reports, not the one requested.
                    this.currentPn = data.pn;
                    this.mHasMore = data.has_more == 1;
                    // Clearing before adding makes a refresh replace the list. For example, after
                    // pages 1 and 2 the list holds both; a later page-1 response empties it and
                    // refills it with that page only.
                    if (data.pn == 1) {
                        this.mDataList.clear();
                    }
                    addItems(data);
                }
                this.callback.onSuccess();
                return;
            }
            this.callback.onError(error, errorStr);
        }
    }

    // Keeps only threads of type 49 or 50
    public void addItems(AttentionLiveListData data) {
        // Null data adds nothing. Null thread entries are skipped, and each kept item wraps the
        // same ThreadData reference.
        if (data != null) {
            for (ThreadData item : data.threadList) {
                if (item != null && (item.getThreadType() == 49 || item.getThreadType() == 50)) {
                    AttentionLiveItem aItem = new AttentionLiveItem();
                    aItem.threadItem = item;
                    this.mDataList.add(aItem);
                }
            }
        }
    }

    @Override
    public boolean cancelLoadData() {
        // Clearing the flag after cancelling lets the next loadPage send at once. The method
        // always returns true.
        cancelMessage();
        this.mIsLoading = false;
        return true;
    }
}
