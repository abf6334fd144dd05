/*
 * Sends every request as a PageMessage that carries its own page number, so the one shared
 * listener can tell whether a reply is the user (page -1) or a page of lives. Pages pile up in
 * lives, which is cleared when page 0 arrives, and each page reply hands a copy of the whole list
 * to the callback. currentPage, hasMore and liveCount keep the state of the last reply, for the
 * caller to read when asking for the next page.
 */
package com.baidu.tieba.ala.personcenter.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.personcenter.data.PersonCenterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the personal centre of a user (1021811): refresh loads the user, loadLiveList a page of the live history.
 * The lives of the pages so far go to the callback together; the current page is the one just loaded while the
 * callback runs, and the next one after.
 */
public class AlaPersonCenterModel extends BdBaseModel {
    private PersonCenterModelCallback callback;
    private String uid;
    private int currentPage;
    private boolean hasMore;
    private int liveCount;
    private final List<AlaLiveInfoData> lives = new ArrayList<>();

    public AlaPersonCenterModel(TbPageContext<?> pageContext) {
        super(pageContext);
        HttpMessageListener listener = new HttpMessageListener(1021811) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // A reply whose original request is not a PageMessage is dropped, since the page
                // number comes only from that request.
                if (responsedMessage instanceof AlaPersonCenterResponseMessage && responsedMessage.getOrginalMessage() instanceof PageMessage) {
                    onPage((AlaPersonCenterResponseMessage) responsedMessage, ((PageMessage) responsedMessage.getOrginalMessage()).page);
                }
            }
        };
        listener.setSelfListener(true);
        registerListener(listener);
    }

    public void setCallback(PersonCenterModelCallback callback) {
        this.callback = callback;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void refresh() {
        sendMessage(new PageMessage(uid, -1));
    }

    public void loadLiveList(int page) {
        sendMessage(new PageMessage(uid, page));
    }

    private void onPage(AlaPersonCenterResponseMessage message, int page) {
        // Without a callback the reply is discarded entirely, including liveCount and the page
        // state.
        if (callback == null) {
            return;
        }
        // An error or a missing user fails both kinds of request, including a page of lives.
        if (message.getError() != 0 || message.userInfo == null) {
            callback.onLoadError(message.getError(), message.getErrorString(), null);
            return;
        }
        liveCount = message.liveCount;
        // The user request stops here, so lives, hasMore and currentPage keep their earlier
        // values.
        if (page < 0) {
            callback.onLoadResult(new PersonCenterData(message.userInfo), 1);
            return;
        }
        // Page 0 starts the history over and later pages append; for example, pages 0 and 1 with
        // 10 lives each give a list of 20.
        if (page == 0) {
            lives.clear();
        }
        lives.addAll(message.liveList);
        hasMore = message.hasMore;
        currentPage = page;
        // A copy is passed so that later pages do not change a list the callback kept.
        callback.onLoadResult(new ArrayList<>(lives), 2);
        currentPage = page + 1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void destory() {
        cancelMessage();
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }

    /** A request of the centre: page -1 asks for the user, 0 and up for a page of lives. */
    private static class PageMessage extends HttpMessage {
        final int page;

        PageMessage(String uid, int page) {
            super(1021811);
            this.page = page;
            addParam("user_id", uid);
            // The server always gets a pn of 0 or more, so the user request, page -1, goes out as
            // pn 0; the -1 lives only in the page field on the client.
            addParam("pn", Math.max(page, 0));
        }
    }
}
