/*
 * Pages the concern list over HTTP and hands the rows to a Callback. refresh and loadMore only
 * send a request tagged with the page's unique id. The listener is registered in the constructor
 * and unregistered by onDestroy, and it builds the rows when replies arrive. Page 1 rebuilds items
 * and later pages append; on success the callback gets a copy of the list.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.model;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.ConcernItemData;
import com.baidu.tieba.ala.alasquare.special_forum.data.AttentionItemData;
import com.baidu.tieba.ala.alasquare.special_forum.message.AlaSpecialConcernResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the concern list (1021094) page by page: the special forums followed, then the lives of the
 * followed anchors under their title. opType is 1 for a refresh, 2 for a page added on scroll.
 */
public class MyConcernTabModel {
    public interface Callback {
        void onDataLoaded(List<ListItemData> list, boolean hasMore, int opType);

        void onLoadError(int errorCode, String msg);
    }

    private final TbPageContext<?> pageContext;
    private final List<ListItemData> items = new ArrayList<>();
    private Callback callback;
    /**
     * The last page answered, not the last one asked for; loadMore requests the page after it.
     */
    private int pn = 1;
    private final HttpMessageListener listener = new HttpMessageListener(1021094) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            // Ignores replies of another type, without a request, tagged by another page (the tags
            // are compared by reference), or arriving before setCallback.
            if (!(message instanceof AlaSpecialConcernResponse) || message.getOrginalMessage() == null
                    || message.getOrginalMessage().getTag() != pageContext.getUniqueId() || callback == null) {
                return;
            }
            if (message.hasError()) {
                callback.onLoadError(message.getError(), message.getErrorString());
                return;
            }
            AlaSpecialConcernResponse response = (AlaSpecialConcernResponse) message;
            // The page comes from the request's own params, so each reply is placed by what it
            // answered; for example, a reply for pn 3 appends its lives and reports opType 2.
            int page = (Integer) ((HttpMessage) message.getOrginalMessage()).getParams().get("pn");
            if (page == 1) {
                items.clear();
                items.addAll(response.forumList);
                // The title row goes in only when followed lives exist, so a page with forums
                // alone gets no empty title.
                if (!response.followList.isEmpty()) {
                    items.add(new AttentionItemData());
                }
            }
            pn = page;
            // followStates is read at the same index as followList, which pairs each live with its
            // follow state.
            for (int i = 0; i < response.followList.size(); i++) {
                items.add(new ConcernItemData(response.followList.get(i), response.followStates.get(i)));
            }
            callback.onDataLoaded(new ArrayList<>(items), response.hasMore, page == 1 ? 1 : 2);
        }
    };

    public MyConcernTabModel(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        pageContext.registerListener(listener);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void refresh() {
        request(1);
    }

    public void loadMore() {
        request(pn + 1);
    }

    private void request(int page) {
        HttpMessage message = new HttpMessage(1021094);
        message.addParam("pn", page);
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(listener);
    }
}
