/*
 * Pages through a user's playbacks by sending 1021804 requests and passing each reply to a
 * PlaybacksCallback. The caller sets the callback, may set currentPage, then calls loadPlaybacks.
 * The registered listener matches each reply against lastMessage and reports errors through
 * onFail. On a page with data it advances currentPage before calling onPlaybacksLoaded. A reply to
 * an older request is dropped once a newer one has been sent, because lastMessage no longer points
 * at it.
 */
package com.baidu.tieba.ala.person.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.data.PlayBacksListData;

/**
 * Loads a user's playbacks (cmd 1021804) a page at a time; currentPage is the last page loaded (-1 before the first),
 * so a load asks for the page after it.
 */
public class PersonCardPlaybacksModel extends BdBaseModel {
    public interface PlaybacksCallback {
        void onPlaybacksLoaded(PlayBacksListData playbacksListData);

        void onFail(String errorMsg);
    }

    private PlaybacksCallback callback;
    /**
     * The request most recently sent; replies to any earlier request are ignored by identity
     * comparison.
     */
    private HttpMessage lastMessage;
    /**
     * Starts at -1 so that the first load asks for pn 0.
     */
    private int currentPage = -1;
    private String uid;

    public PersonCardPlaybacksModel(TbPageContext<?> pageContext) {
        super(pageContext);
        registerListener(new HttpMessageListener(1021804) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // Other lists of the page load through the same cmds: only the reply to this model's request counts.
                if (!(responsedMessage instanceof PlaybacksHttpResponseMessage) || responsedMessage.getOrginalMessage() != lastMessage || callback == null) {
                    return;
                }
                // On error the page is not advanced, so the next load asks for the same page
                // again.
                if (responsedMessage.getError() != 0) {
                    callback.onFail(responsedMessage.getErrorString());
                    return;
                }
                PlayBacksListData data = ((PlaybacksHttpResponseMessage) responsedMessage).getData();
                // An error-free reply without data still reaches the callback as null, but
                // currentPage stays, so the same pn is asked for next.
                if (data != null) {
                    currentPage++;
                }
                callback.onPlaybacksLoaded(data);
            }
        });
    }

    public void setCallback(PlaybacksCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the caller reset paging: -1 restarts from page 0, and 2 makes the next load ask for pn
     * 3.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Sending again before the previous reply arrives makes that earlier reply be ignored, since
     * lastMessage is replaced.
     */
    public void loadPlaybacks(String userId) {
        HttpMessage message = new HttpMessage(1021804);
        message.addParam("user_id", userId);
        // Example: after two successful pages currentPage is 1, so pn is 2.
        message.addParam("pn", currentPage + 1);
        lastMessage = message;
        sendMessage(message);
    }

    @Override
    protected boolean LoadData() {
        // Nothing loads through the base model's path; loading goes only through loadPlaybacks.
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        // Delegates to the base model's cancelMessage and reports true whatever it cancelled.
        cancelMessage();
        return true;
    }
}
