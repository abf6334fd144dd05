/*
 * Fetches the live tab list page by page over the message bus and hands the results to a
 * LiveTabCallback. refresh restarts from page 1 and loadMore asks for the page after mPn; both go
 * through requestPage, which tags each request with this model's requestId. The listener set up by
 * init matches responses by that tag, then either replaces the stored list (refresh) or appends to
 * it (load more) before reporting. isLoadingMore, hasMore and mPn are shared between the request
 * side and the listener, so init must run before any request, and onDestroy unregisters the
 * listener.
 */
package com.baidu.tieba.ala.alasquare.live_tab.model;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.data.TabAllLiveInfo;
import com.baidu.tieba.ala.alasquare.live_tab.message.AlaTabLiveResponsedMessage;
import com.baidu.tieba.ala.alasquare.live_tab.store.LiveTabDataStore;

import java.util.List;

public class AlaLiveTabModel extends BdBaseModel {
    /**
     * Generated once per instance, so the listener only reacts to responses whose original message
     * carries this model's own tag.
     */
    private BdUniqueId requestId;
    private HttpMessageListener listener;
    private TbPageContext mTbPageContext;
    private LiveTabCallback callback;
    /**
     * True from loadMore until a response arrives; the listener also reads it to decide whether to
     * append or replace.
     */
    private boolean isLoadingMore;
    private boolean hasMore;
    /**
     * Last page loaded; set to 1 by refresh and advanced only after a load-more succeeds.
     */
    private int mPn;
    private LiveTabDataStore liveTabData;

    public interface LiveTabCallback {
        void onDataLoaded(boolean hasMore, boolean isLoadMore, List<ListItemData> list);

        void onLoadError(int error, String errorString, boolean isLoadMore);
    }

    public AlaLiveTabModel(TbPageContext pageContext, LiveTabCallback callback) {
        this.mTbPageContext = pageContext;
        this.callback = callback;
        this.requestId = BdUniqueId.gen();
    }

    /**
     * Must be called before refresh or loadMore, otherwise no listener receives their responses.
     */
    public void init() {
        registerListener();
    }

    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        return false;
    }

    public void refresh() {
        // Cleared first so the response is treated as a replacement, not an append, even if a
        // load-more was pending.
        this.isLoadingMore = false;
        this.mPn = 1;
        requestPage(this.mPn);
    }

    public void loadMore() {
        // Ignored while a load-more is pending or when the last response reported no more data;
        // mPn is not advanced here, so a failed request leaves the same next page to ask for.
        if (this.hasMore && !this.isLoadingMore) {
            this.isLoadingMore = true;
            requestPage(this.mPn + 1);
        }
    }

    private void requestPage(int pn) {
        HttpMessage message = new HttpMessage(1021141);
        message.addParam("pn", pn);
        message.setTag(this.requestId);
        MessageManager.getInstance().sendMessage(message);
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.listener);
    }

    private void registerListener() {
        this.listener = new HttpMessageListener(1021141) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // Only responses to requests tagged by this model are handled
                if (message != null && message.getCmd() == 1021141 && (message instanceof AlaTabLiveResponsedMessage) && message.getOrginalMessage().getTag() == AlaLiveTabModel.this.requestId) {
                    AlaTabLiveResponsedMessage responseMessage = (AlaTabLiveResponsedMessage) message;
                    // A nonzero error code or an unsuccessful flag goes to onLoadError and leaves
                    // the stored list and mPn unchanged.
                    if (responseMessage.getError() != 0 || !responseMessage.isSuccess()) {
                        if (AlaLiveTabModel.this.callback != null) {
                            AlaLiveTabModel.this.callback.onLoadError(message.getError(), message.getErrorString(), AlaLiveTabModel.this.isLoadingMore);
                        }
                    } else {
                        TabAllLiveInfo tabAllLiveInfo = responseMessage.tabAllLiveInfo;
                        if (AlaLiveTabModel.this.isLoadingMore) {
                            AlaLiveTabModel.this.liveTabData.append(tabAllLiveInfo);
                            AlaLiveTabModel.this.mPn = AlaLiveTabModel.this.mPn + 1;
                        } else {
                            if (AlaLiveTabModel.this.liveTabData != null) {
                                AlaLiveTabModel.this.liveTabData.clear();
                            }
                            // On refresh the old store is cleared and replaced by one built from
                            // the whole response.
                            AlaLiveTabModel.this.liveTabData = new LiveTabDataStore(responseMessage);
                        }
                        // Taken from the store after every success, so the guard in loadMore
                        // reflects the latest page.
                        AlaLiveTabModel.this.hasMore = AlaLiveTabModel.this.liveTabData.hasMore();
                        if (AlaLiveTabModel.this.callback != null) {
                            AlaLiveTabModel.this.callback.onDataLoaded(AlaLiveTabModel.this.hasMore, AlaLiveTabModel.this.isLoadingMore, AlaLiveTabModel.this.liveTabData.getData());
                        }
                    }
                    // Reset after both success and failure so the next loadMore can go ahead.
                    AlaLiveTabModel.this.isLoadingMore = false;
                }
            }
        };
        MessageManager.getInstance().registerListener(this.listener);
    }
}
