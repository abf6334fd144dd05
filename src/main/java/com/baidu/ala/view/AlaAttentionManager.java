/*
 * Sends follow and unfollow requests and turns each HTTP result into an UpdateAttentionMessage for
 * the rest of the app. The lazily made singleton registers one login-requiring task per command
 * and one listener for both. updateAttention picks the command from the data and tags the request
 * with the page id. The listener copies the target, the direction and the outcome into
 * AttentionData, then dispatches it with the request attached. Pages use the two helper methods to
 * react to the dispatched result.
 */
package com.baidu.ala.view;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.pluginAla.R;

/**
 * Follows and unfollows users over HTTP (ALA_USER_CENTER_FOLLOW, ALA_USER_CENTER_UNFOLLOW). The result
 * goes out as the follow event 2001115 (UpdateAttentionMessage); its original message carries the tag
 * of the page the request came from.
 */
public class AlaAttentionManager {
    public static final int CMD_FOLLOW = 1021170;
    public static final int CMD_UNFOLLOW = 1021171;
    /**
     * Matched only in checkIsForbidden; any other error code is left to the caller.
     */
    private static final int ERROR_FORBIDDEN = 3250013;
    private static AlaAttentionManager instance;

    public static class AttentionResponse extends JsonHttpResponsedMessage {
        public AttentionResponse(int cmd) {
            super(cmd);
        }
    }

    /**
     * Registered for both commands in the constructor, so the command of the response, not the one
     * passed here, tells follow from unfollow.
     */
    private final HttpMessageListener resultListener = new HttpMessageListener(CMD_FOLLOW) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            UpdateAttentionMessage.AttentionData data = new UpdateAttentionMessage.AttentionData();
            HttpMessage request = (HttpMessage) message.getOrginalMessage();
            // The target is read back from the request's parameters rather than from the response.
            data.toUid = String.valueOf(request.getParams().get("user_id"));
            data.isAttention = message.getCmd() == CMD_FOLLOW;
            data.isSuccess = !message.hasError();
            data.errorString = message.getErrorString();
            data.errorCode = message.getError();
            UpdateAttentionMessage result = new UpdateAttentionMessage(data);
            // Attaching the request lets receivers read its tag, the page id, and tell their own
            // follows from others'.
            result.setOrginalMessage(request);
            MessageManager.getInstance().dispatchResponsedMessage(result);
        }
    };

    private AlaAttentionManager() {
        register(CMD_FOLLOW, AlaConfig.ALA_USER_CENTER_FOLLOW);
        register(CMD_UNFOLLOW, AlaConfig.ALA_USER_CENTER_UNFOLLOW);
        MessageManager.getInstance().registerListener(CMD_FOLLOW, resultListener);
        MessageManager.getInstance().registerListener(CMD_UNFOLLOW, resultListener);
    }

    private static void register(int cmd, String path) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        // Both commands need a logged-in user.
        task.setIsNeedLogin(true);
        task.setResponsedClass(AttentionResponse.class);
        MessageManager.getInstance().registerTask(task);
    }

    public static synchronized AlaAttentionManager getInstance() {
        if (instance == null) {
            instance = new AlaAttentionManager();
        }
        return instance;
    }

    public void updateAttention(String userId, AlaAttentionData data) {
        // isAttention true follows, false unfollows.
        HttpMessage message = new HttpMessage(data.isAttention() ? CMD_FOLLOW : CMD_UNFOLLOW);
        message.addParam("user_id", userId);
        message.addParam("portrait", data.getPortrait());
        message.addParam("in_live", data.getInLive());
        message.setTag(data.getPageId());
        MessageManager.getInstance().sendMessage(message);
    }

    /** A follow made on this page worked: the success tip. */
    public void showAttentionSuccessTipAndLivePushDialog(TbPageContext pageContext, boolean inLive) {
        pageContext.showToast(R.string.ala_attention_success_toast);
    }

    /** A user who may not follow now (the server's forbidden error) is told so; true when that was the case. */
    public boolean checkIsForbidden(UpdateAttentionMessage.AttentionData data, TbPageContext pageContext, boolean isHost) {
        // A null data or any other error code returns false with no toast.
        if (data != null && data.errorCode == ERROR_FORBIDDEN) {
            pageContext.showToast(data.errorString);
            return true;
        }
        return false;
    }
}
