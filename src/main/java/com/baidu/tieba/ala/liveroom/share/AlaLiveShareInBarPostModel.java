package com.baidu.tieba.ala.liveroom.share;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.data.TransmitForumData;

/**
 * Posts a live into a forum as a thread (HTTP 1021181). Once a post is made, the room of the live
 * is told about the share (HTTP 1021182). Replies reach the callback only while the page lives.
 */
public class AlaLiveShareInBarPostModel extends BdBaseModel {
    private PostCallback mPostCallback;
    private HttpMessage mLastPostMessage;

    public interface PostCallback {
        /**
         * result is null only when no reply body came.
         */
        void onPostResult(int errorCode, String errorMsg, SharePostResult result);
    }

    private final HttpMessageListener mPostListener = new HttpMessageListener(1021181) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            SharePostResult result = responsedMessage instanceof AlaLiveShareInBarHttpResponsedMessage ? ((AlaLiveShareInBarHttpResponsedMessage) responsedMessage).getResult() : null;
            if (!responsedMessage.hasError() && result != null && responsedMessage.getOrginalMessage() instanceof HttpMessage) {
                HttpMessage shareMsg = new HttpMessage(1021182);
                shareMsg.addParam("live_id", ((HttpMessage) responsedMessage.getOrginalMessage()).getParams().get("live_id"));
                MessageManager.getInstance().sendMessage(shareMsg);
            }
            if (AlaLiveShareInBarPostModel.this.mPostCallback != null) {
                AlaLiveShareInBarPostModel.this.mPostCallback.onPostResult(responsedMessage.getError(), responsedMessage.getErrorString(), result);
            }
        }
    };

    public AlaLiveShareInBarPostModel(BaseActivity<?> activity) {
        super(activity.getPageContext());
        this.mPostListener.setSelfListener(true);
        registerListener(this.mPostListener);
    }

    public void setPostCallback(PostCallback postCallback) {
        this.mPostCallback = postCallback;
    }

    public void sendPost(String liveId, TransmitForumData forum, String content) {
        HttpMessage message = new HttpMessage(1021181);
        message.setTag(getUniqueId());
        message.addParam("live_id", liveId);
        message.addParam("forum_id", forum.forumId);
        message.addParam("forum_name", forum.forumName);
        message.addParam("content", content);
        this.mLastPostMessage = message;
        MessageManager.getInstance().sendMessage(message);
    }

    /**
     * The last post sent, to send again with a verification code; null before the first.
     */
    public HttpMessage getLastPostMessage() {
        return this.mLastPostMessage;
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
}
