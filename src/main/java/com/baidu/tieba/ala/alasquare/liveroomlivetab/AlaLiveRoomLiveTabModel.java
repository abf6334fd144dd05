/*
 * Loads the lives for a live room's live tab through HTTP command 1021088 and pairs them two to a
 * row. The caller sets the callback and the live id, then calls refreshData. The registered
 * listener receives the reply, replaces the thread list and the rows with that reply's lives,
 * stores the more flag and reports success or failure. Replies are matched to this page by its
 * unique id tag, and the listener stays registered until onDestroy.
 */
package com.baidu.tieba.ala.alasquare.liveroomlivetab;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.liveroomlivetab.message.AlaLiveRoomLiveTabListResponseMessage;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives shown in a live room's live tab (1021088), asked for with the room's live id, two a row.
 */
public class AlaLiveRoomLiveTabModel {
    /**
     * On success, isFinish is the inverse of the reply's more flag; on failure, the callback gets
     * the reply's error number and text.
     */
    public interface LoadDataCallback {
        void onLoadSuccess(boolean isFinish);

        void onLoadFailed(int errorNo, String errorInfo);
    }

    private final TbPageContext<?> pageContext;
    private final List<ThreadData> threadList = new ArrayList<>();
    private final List<ListItemData> datas = new ArrayList<>();
    private LoadDataCallback callback;
    private long liveId;
    private boolean hasMore;
    private final HttpMessageListener listener = new HttpMessageListener(1021088) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            // Drops replies of other types, replies sent by other pages (whose tag differs from
            // this page's id) and any reply that arrives while no callback is set.
            if (!(message instanceof AlaLiveRoomLiveTabListResponseMessage) || message.getOrginalMessage() == null
                    || message.getOrginalMessage().getTag() != pageContext.getUniqueId() || callback == null) {
                return;
            }
            if (message.hasError()) {
                callback.onLoadFailed(message.getError(), message.getErrorString());
                return;
            }
            AlaLiveRoomLiveTabListResponseMessage response = (AlaLiveRoomLiveTabListResponseMessage) message;
            // Each reply replaces the previous lists instead of appending to them, so every load
            // starts from the first page.
            threadList.clear();
            datas.clear();
            threadList.addAll(response.getLiveList());
            // Uses the same two-a-row pairing as the home tab: three lives give rows (0,1) and (2,
            // null).
            for (int i = 0; i < threadList.size(); i += 2) {
                LiveRowData row = new LiveRowData(LiveRowData.TYPE);
                row.leftLive = new SquareLiveData(threadList.get(i));
                row.rightLive = i + 1 < threadList.size() ? new SquareLiveData(threadList.get(i + 1)) : null;
                datas.add(row);
            }
            hasMore = response.hasMore();
            // Passes true when no more pages remain.
            callback.onLoadSuccess(!hasMore);
        }
    };

    public AlaLiveRoomLiveTabModel(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        // Registering through the page context ties the listener to the page; onDestroy also
        // removes it from the message manager.
        pageContext.registerListener(listener);
    }

    public void setLoadDataCallback(LoadDataCallback callback) {
        this.callback = callback;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void refreshData() {
        HttpMessage message = new HttpMessage(1021088);
        message.addParam("live_id", liveId);
        // The tag lets the listener tell this page's replies apart from those of other pages using
        // the same command.
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    public List<ListItemData> getDatas() {
        return datas;
    }

    public List<ThreadData> getThreadList() {
        return threadList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(listener);
    }
}
