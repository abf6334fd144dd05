/*
 * Holds the thread list for one live sub-tab and fills it page by page through a request that can
 * be answered over HTTP or socket. refreshData and loadMore send a SubLiveListRequestMessage with
 * the current page, sub-tab id and name. mNetMessageListener passes either response kind to
 * onLoadResult, which clears the list on page 0, appends live threads not already listed and
 * notifies the LiveListCallback. requestLiveStatus asks about the lives in a range of the list,
 * and mLiveStatusListener removes threads whose live ids come back as closed, then notifies the
 * callback again. mIsLoading lets only one list request be pending at a time, and onDestroy
 * unregisters both listeners.
 */
package com.baidu.tieba.ala.livelist.mvc;

import android.text.TextUtils;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusHttpResponseMessage;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusRequestMessage;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusSocketResponseMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.livelist.data.AlaLiveListData;
import com.baidu.tieba.ala.livelist.data.LiveListCallback;
import com.baidu.tieba.ala.livelist.message.SubLiveListHttpResponseMessage;
import com.baidu.tieba.ala.livelist.message.SubLiveListRequestMessage;
import com.baidu.tieba.ala.livelist.message.SubLiveListSocketResponseMessage;
import com.baidu.tieba.tbadkCore.message.MessageRegistry;

import java.util.ArrayList;
import java.util.List;

public class AlaSubLiveListModel extends BdBaseModel {
    /**
     * getDataList returns this same list object, so callers see every clear and removal made here.
     */
    private List<ThreadData> mDataList;
    private boolean mHasMore;
    /**
     * Set when a list request is sent and cleared by any response reaching mNetMessageListener or
     * by cancelLoadData; while it is set, refreshData and loadMore do nothing.
     */
    private boolean mIsLoading;
    private LiveListCallback mLoadListener;
    /**
     * Page index sent with each request; 0 means the first page and makes onLoadResult replace the
     * list instead of appending to it.
     */
    private int mPageNum = 0;
    private int mSubTabId = 0;
    private String mSubTabName = "";
    /**
     * Hears both the HTTP and socket replies to the live-status request, but only acts on a reply
     * whose original message carries this model's unique id, which requestLiveStatus sets as its
     * tag, so replies to other models' requests are ignored.
     */
    DualMessageListener mLiveStatusListener = new DualMessageListener(1003221, 602007) {
        @Override
        public void onMessage(ResponsedMessage<?> responsedMessage) {
            List<Long> closedIds;
            if (responsedMessage != null && responsedMessage.getOrginalMessage().getTag() == AlaSubLiveListModel.this.getUniqueId()) {
                if (responsedMessage instanceof AlaMGetLiveStatusHttpResponseMessage) {
                    closedIds = ((AlaMGetLiveStatusHttpResponseMessage) responsedMessage).getClosedIds();
                } else {
                    closedIds = null;
                }
                // The socket check runs after the HTTP check, so whichever type matches supplies
                // closedIds; any other response type leaves it null and nothing is removed.
                if (responsedMessage instanceof AlaMGetLiveStatusSocketResponseMessage) {
                    closedIds = ((AlaMGetLiveStatusSocketResponseMessage) responsedMessage).getClosedIds();
                }
                if (!ListUtils.isEmpty(AlaSubLiveListModel.this.mDataList) && !ListUtils.isEmpty(closedIds)) {
                    // Drop the threads whose live has been closed
                    boolean removed = false;
                    // Walks from the end so a removal does not shift indexes still to be visited;
                    // removing index 3 of 5 leaves indexes 0 to 2 where they were.
                    for (int index = AlaSubLiveListModel.this.mDataList.size() - 1; index >= 0; index--) {
                        ThreadData thread = (ThreadData) AlaSubLiveListModel.this.mDataList.get(index);
                        if (thread != null && thread.getLiveInfo() != null && closedIds.contains(thread.getLiveInfo().live_id)) {
                            AlaSubLiveListModel.this.mDataList.remove(index);
                            removed = true;
                        }
                    }
                    // The callback fires only if something was removed, and it reuses the last
                    // known mHasMore instead of asking the server.
                    if (removed && AlaSubLiveListModel.this.mLoadListener != null) {
                        AlaSubLiveListModel.this.mLoadListener.onLoadSuccess(AlaSubLiveListModel.this.mHasMore);
                    }
                }
            }
        }
    };
    DualMessageListener mNetMessageListener = new DualMessageListener(1003256, 309454) {
        @Override
        public void onMessage(ResponsedMessage<?> responsedMessage) {
            // Cleared before the type check, so even a response of another type unblocks the next
            // refreshData or loadMore.
            AlaSubLiveListModel.this.mIsLoading = false;
            if (responsedMessage instanceof SubLiveListHttpResponseMessage || responsedMessage instanceof SubLiveListSocketResponseMessage) {
                if (responsedMessage instanceof SubLiveListSocketResponseMessage) {
                    SubLiveListSocketResponseMessage subLiveListSocketResponseMessage = (SubLiveListSocketResponseMessage) responsedMessage;
                    AlaSubLiveListModel.this.onLoadResult(subLiveListSocketResponseMessage.getAlaLiveListData(), subLiveListSocketResponseMessage.hasError(), subLiveListSocketResponseMessage.getError(), subLiveListSocketResponseMessage.getErrorString());
                }
                if (responsedMessage instanceof SubLiveListHttpResponseMessage) {
                    SubLiveListHttpResponseMessage subLiveListHttpResponseMessage = (SubLiveListHttpResponseMessage) responsedMessage;
                    AlaSubLiveListModel.this.onLoadResult(subLiveListHttpResponseMessage.getAlaLiveListData(), subLiveListHttpResponseMessage.hasError(), subLiveListHttpResponseMessage.getError(), subLiveListHttpResponseMessage.getErrorString());
                }
            }
        }
    };

    /**
     * Always returns false; requests go out through refreshData and loadMore.
     */
    protected boolean LoadData() {
        return false;
    }

    /**
     * Registers the request tasks and both listeners on every construction; the list starts empty
     * and nothing is fetched until refreshData or loadMore is called.
     */
    public AlaSubLiveListModel(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        this.mIsLoading = false;
        this.mHasMore = false;
        this.mDataList = new ArrayList();
        registerMessagesAndTasks();
        registerListener(this.mNetMessageListener);
        registerListener(this.mLiveStatusListener);
    }

    public void setSubTabId(int subTabId) {
        this.mSubTabId = subTabId;
    }

    public void setSubTabName(String subTabName) {
        this.mSubTabName = subTabName;
    }

    public void setLoadListener(LiveListCallback liveListCallback) {
        this.mLoadListener = liveListCallback;
    }

    public List<ThreadData> getDataList() {
        return this.mDataList;
    }

    public boolean getHasMore() {
        return this.mHasMore;
    }

    /**
     * Binds one request to two transports: a socket task whose replies are parsed as
     * SubLiveListSocketResponseMessage, and an HTTP task on the sub-tab URL parsed as
     * SubLiveListHttpResponseMessage, with login, tbs, common parameters and the current BDUSS all
     * turned off.
     */
    private static void registerMessagesAndTasks() {
        MessageRegistry.registerSocketTask(309454, SubLiveListSocketResponseMessage.class, false, false);
        String url = MessageRegistry.buildHttpUrl("c/f/video/liveTabliveSubTab", 309454);
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1003256, url);
        tbHttpMessageTask.setIsNeedLogin(false);
        tbHttpMessageTask.setIsNeedTbs(false);
        tbHttpMessageTask.setIsNeedAddCommenParam(false);
        tbHttpMessageTask.setIsUseCurrentBDUSS(false);
        tbHttpMessageTask.setResponsedClass(SubLiveListHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }

    /**
     * Resetting to page 0 makes onLoadResult clear the old list before adding the reply.
     */
    public void refreshData() {
        if (!this.mIsLoading) {
            this.mIsLoading = true;
            this.mPageNum = 0;
            sendMessage(new SubLiveListRequestMessage(this.mPageNum, this.mSubTabId, this.mSubTabName));
        }
    }

    public void loadMore() {
        if (!this.mIsLoading) {
            this.mIsLoading = true;
            // The page advances before sending; a failed or cancelled request steps it back, and
            // only refreshData resets it to 0.
            this.mPageNum++;
            sendMessage(new SubLiveListRequestMessage(this.mPageNum, this.mSubTabId, this.mSubTabName));
        }
    }

    /**
     * Stepping back on error makes the next loadMore ask for the same page again: if page 2 fails,
     * mPageNum drops to 1 and loadMore sends 2 again. With no listener set, the reply is dropped
     * and neither the list nor mHasMore changes. A success with null data keeps the list and
     * mHasMore and still reports success.
     */
    private void onLoadResult(AlaLiveListData alaLiveListData, boolean hasError, int errorCode, String errorMsg) {
        if (hasError && this.mPageNum > 0) {
            this.mPageNum--;
        }
        if (this.mLoadListener != null) {
            if (!hasError) {
                if (alaLiveListData != null) {
                    this.mHasMore = alaLiveListData.has_more == 1;
                    if (this.mPageNum == 0) {
                        this.mDataList.clear();
                    }
                    addThreadsFromData(alaLiveListData);
                }
                this.mLoadListener.onLoadSuccess(this.mHasMore);
                return;
            }
            this.mLoadListener.onError(errorCode, errorMsg);
        }
    }

    /**
     * Keeps the response order, skipping null threads, threads of any other type and threads whose
     * tid is already in the list.
     */
    public void addThreadsFromData(AlaLiveListData alaLiveListData) {
        if (alaLiveListData != null) {
            for (ThreadData thread : alaLiveListData.threadList) {
                // Only live thread types are kept
                if (thread != null && (thread.getThreadType() == 49 || thread.getThreadType() == 50)) {
                    addItemIfAbsent(this.mDataList, thread);
                }
            }
        }
    }

    /**
     * Checks every existing entry for each insert, so adding n threads to a list of m costs about
     * n times m comparisons; a thread with an empty tid is never added.
     */
    public void addItemIfAbsent(List<ThreadData> list, ThreadData thread) {
        if (thread != null) {
            String tid = thread.getTid();
            if (!TextUtils.isEmpty(tid)) {
                for (ThreadData existing : list) {
                    if (tid.equals(existing.getTid())) {
                        return;
                    }
                }
                list.add(thread);
            }
        }
    }

    /**
     * The page is stepped back only when a request was pending and past page 0, so cancelling an
     * idle model leaves it unchanged; the method returns true in every case.
     */
    public boolean cancelLoadData() {
        cancelMessage();
        if (this.mIsLoading && this.mPageNum > 0) {
            this.mPageNum--;
        }
        this.mIsLoading = false;
        return true;
    }

    /**
     * start and end are inclusive list indexes, clipped to the list size: with 5 items, start 3
     * and end 10 ask about indexes 3 and 4. Entries without live info are skipped, and no message
     * is sent if none remain.
     */
    public void requestLiveStatus(int start, int end) {
        if (!ListUtils.isEmpty(this.mDataList) && this.mDataList.size() >= start) {
            ArrayList arrayList = new ArrayList();
            while (start <= end && start < this.mDataList.size()) {
                if (!(this.mDataList.get(start) == null || this.mDataList.get(start).getLiveInfo() == null)) {
                    arrayList.add(Long.valueOf(this.mDataList.get(start).getLiveInfo().live_id));
                }
                start++;
            }
            if (!ListUtils.isEmpty(arrayList)) {
                AlaMGetLiveStatusRequestMessage alaMGetLiveStatusRequestMessage = new AlaMGetLiveStatusRequestMessage();
                alaMGetLiveStatusRequestMessage.setListIds(arrayList);
                alaMGetLiveStatusRequestMessage.setTag(getUniqueId());
                MessageManager.getInstance().sendMessage(alaMGetLiveStatusRequestMessage);
            }
        }
    }

    /**
     * After this, neither list nor live-status responses reach the model.
     */
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.mLiveStatusListener);
        MessageManager.getInstance().unRegisterListener(this.mNetMessageListener);
    }
}
