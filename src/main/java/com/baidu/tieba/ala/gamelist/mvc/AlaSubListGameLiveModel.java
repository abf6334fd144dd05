/*
 * Loads pages of live threads for a game sub-list and turns them into two-column rows. refresh and
 * loadMore send the same request, which differs only in the page number mPn, and the reply arrives
 * through one listener for both HTTP and socket. That listener updates the shared mPn, mDatas,
 * mHasMore and entryList, rebuilds rows and reports to the Callback, so getData, getRows and
 * hasMore reflect a response only after onLoaded. Construction registers the listener and the
 * network tasks, so a new instance can send at once.
 */
package com.baidu.tieba.ala.gamelist.mvc;

import android.text.TextUtils;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.gamelist.data.GameLiveRowData;
import com.baidu.tieba.ala.livelist.message.SubLiveListHttpResponseMessage;
import com.baidu.tieba.ala.gamelist.message.AlaSubListGameLiveRequestMessage;
import com.baidu.tieba.ala.livelist.message.SubLiveListSocketResponseMessage;
import com.baidu.tieba.tbadkCore.message.MessageRegistry;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tbclient.LiveLabelInfo;

public class AlaSubListGameLiveModel extends BdBaseModel {
    private Callback callback;
    private String entryName;
    /**
     * Label entries taken from a page-0 response; later pages leave it unchanged.
     */
    private LinkedList<LiveLabelInfo> entryList = new LinkedList<>();
    private List<ThreadData> mDatas;
    private boolean mHasMore = false;
    private List<ListItemData> rows;
    /**
     * Page of the last request, where 0 is the first page. It is advanced before a loadMore
     * request and stepped back if that request fails.
     */
    private int mPn = 0;
    /**
     * listId, entryName, labelName and sortType are copied into each request when it is sent, so
     * the setters take effect from the next refresh or loadMore.
     */
    private int listId;
    private String labelName;
    private int sortType;
    /**
     * Both transports deliver here. An error is passed to callback.onError and leaves the data and
     * hasMore unchanged; a failed later page steps the page number back.
     */
    private DualMessageListener mNetMessageListener = new DualMessageListener(1003256, 309454) {
        @Override
        public void onMessage(ResponsedMessage<?> responseMsg) {
            // These start as false and null, and stay so if the response is of neither known type.
            boolean hasMore = false;
            LinkedList<ThreadData> threadLivesInfo = null;
            if (responseMsg != null) {
                if (responseMsg.hasError()) {
                    if (AlaSubListGameLiveModel.this.mPn > 0) {
                        AlaSubListGameLiveModel.this.mPn--;
                    }
                    if (AlaSubListGameLiveModel.this.callback != null) {
                        AlaSubListGameLiveModel.this.callback.onError(responseMsg.getError(), responseMsg.getErrorString());
                        return;
                    }
                    return;
                }
                if (responseMsg instanceof SubLiveListSocketResponseMessage) {
                    SubLiveListSocketResponseMessage message = (SubLiveListSocketResponseMessage) responseMsg;
                    hasMore = message.hasMore();
                    if (AlaSubListGameLiveModel.this.mPn == 0) {
                        AlaSubListGameLiveModel.this.entryList.clear();
                        AlaSubListGameLiveModel.this.entryList.addAll(message.getEntryList());
                    }
                    threadLivesInfo = message.getThreadLiveList();
                } else if (responseMsg instanceof SubLiveListHttpResponseMessage) {
                    SubLiveListHttpResponseMessage message = (SubLiveListHttpResponseMessage) responseMsg;
                    hasMore = message.hasMore();
                    if (AlaSubListGameLiveModel.this.mPn == 0) {
                        AlaSubListGameLiveModel.this.entryList.clear();
                        AlaSubListGameLiveModel.this.entryList.addAll(message.getEntryList());
                    }
                    threadLivesInfo = message.getThreadLiveList();
                }
                // Page 0, or having no data yet, replaces the list outright, even with null. A
                // later page with threads goes through mergeNewLives, and an empty later page
                // keeps the list. For example, with 4 threads loaded, page 1 returns 3 type-49
                // threads, one with a tid already present, so mDatas grows to 6.
                if (AlaSubListGameLiveModel.this.mPn == 0 || ListUtils.getCount(AlaSubListGameLiveModel.this.mDatas) == 0) {
                    AlaSubListGameLiveModel.this.mDatas = threadLivesInfo;
                } else if (ListUtils.getCount(threadLivesInfo) > 0) {
                    AlaSubListGameLiveModel.this.mDatas = AlaSubListGameLiveModel.this.mergeNewLives(AlaSubListGameLiveModel.this.mDatas, threadLivesInfo);
                }
                // hasMore is stored even when nothing was merged, so an empty last page that
                // reports no more stops further loadMore calls. fromCache is always false here.
                AlaSubListGameLiveModel.this.mHasMore = hasMore;
                AlaSubListGameLiveModel.this.buildRows();
                if (AlaSubListGameLiveModel.this.callback != null) {
                    AlaSubListGameLiveModel.this.callback.onLoaded(hasMore, false);
                }
            }
        }
    };

    public interface Callback {
        void onError(int error, String errorString);

        void onLoaded(boolean hasMore, boolean fromCache);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }

    public AlaSubListGameLiveModel(BdUniqueId tag, Callback callback) {
        this.unique_id = tag;
        this.callback = callback;
        // The listener is configured and tagged with unique_id before it is registered.
        this.mNetMessageListener.getHttpMessageListener().setSelfListener(true);
        this.mNetMessageListener.getSocketMessageListener().setSelfListener(true);
        this.mNetMessageListener.setTag(this.unique_id);
        registerListener(this.mNetMessageListener);
        // registerTasks is static but runs on each construction, registering the same command ids
        // again.
        registerTasks();
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Resets to page 0 before sending, so the response replaces mDatas and entryList instead of
     * merging into them.
     */
    public void refresh() {
        this.mPn = 0;
        sendMessage(new AlaSubListGameLiveRequestMessage(this.mPn, this.listId, this.entryName, this.labelName, this.sortType));
    }

    /**
     * Sends nothing when the last response reported no more pages; otherwise it asks for the next
     * page number.
     */
    public void loadMore() {
        if (hasMore()) {
            this.mPn++;
            sendMessage(new AlaSubListGameLiveRequestMessage(this.mPn, this.listId, this.entryName, this.labelName, this.sortType));
        }
    }

    public boolean hasMore() {
        return this.mHasMore;
    }

    /**
     * Null until the first successful response, and null again after a page-0 response that
     * carries no thread list.
     */
    public List<ThreadData> getData() {
        return this.mDatas;
    }

    public List<ListItemData> getRows() {
        return this.rows;
    }

    // Groups the loaded threads into rows of two items each.
    public void buildRows() {
        // Example: 5 threads give 3 rows, and the last row has only firstItem. An empty or null
        // mDatas gives no rows.
        this.rows = new LinkedList();
        if (!ListUtils.isEmpty(this.mDatas)) {
            int size = this.mDatas.size();
            for (int i = 0; i < size; i += 2) {
                GameLiveRowData gameItem = new GameLiveRowData();
                gameItem.firstItem = this.mDatas.get(i);
                if (i + 1 < size) {
                    gameItem.secondItem = this.mDatas.get(i + 1);
                }
                this.rows.add(gameItem);
            }
        }
    }

    // Appends live threads (type 49) whose tid is not yet in the original list.
    private List<ThreadData> mergeNewLives(List<ThreadData> oringnalData, LinkedList<ThreadData> list) {
        // The originals are copied first, so they keep their order and are kept whatever their
        // type; only new items are filtered. Each new tid is checked against oringnalData only, so
        // two equal tids within list are both appended. Null items and empty tids are skipped.
        List<ThreadData> result = new LinkedList<>();
        result.addAll(oringnalData);
        for (ThreadData threadItem : list) {
            if (threadItem != null && threadItem.getThreadType() == 49) {
                String tid = threadItem.getTid();
                if (!TextUtils.isEmpty(tid)) {
                    boolean isContain = false;
                    Iterator<ThreadData> it = oringnalData.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (tid.equals(it.next().getTid())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        result.add(threadItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Registers socket command 309454 and HTTP command 1003256, the two ids the listener waits on;
     * the HTTP URL is built from a path and the socket id. The HTTP task sends without login, tbs,
     * common parameters or the current BDUSS. Its reply is parsed as
     * SubLiveListHttpResponseMessage, which matches the listener's HTTP branch.
     */
    private static void registerTasks() {
        MessageRegistry.registerSocketTask(309454, SubLiveListSocketResponseMessage.class, false, false);
        String httpUrl = MessageRegistry.buildHttpUrl("c/f/video/liveTabliveSubTab", 309454);
        TbHttpMessageTask httpMsgTask = new TbHttpMessageTask(1003256, httpUrl);
        httpMsgTask.setIsNeedLogin(false);
        httpMsgTask.setIsNeedTbs(false);
        httpMsgTask.setIsNeedAddCommenParam(false);
        httpMsgTask.setIsUseCurrentBDUSS(false);
        httpMsgTask.setResponsedClass(SubLiveListHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(httpMsgTask);
    }
}
