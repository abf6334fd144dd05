package com.baidu.ala.view;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Follows and unfollows users (1021110 follow, 1021111 unfollow) and announces each outcome as an
 * UpdateAttentionMessage (2001115) whose original message carries the asking page's tag.
 */
public class AlaAttentionManager {
    private static final AlaAttentionManager INSTANCE = new AlaAttentionManager();

    private final HttpMessageListener resultListener = new HttpMessageListener(1021110) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (!(responsedMessage.getOrginalMessage() instanceof HttpMessage)) {
                return;
            }
            HttpMessage request = (HttpMessage) responsedMessage.getOrginalMessage();
            UpdateAttentionMessage.UpdateAttentionData data = new UpdateAttentionMessage.UpdateAttentionData();
            data.toUid = String.valueOf(request.getParams().get("user_id"));
            data.isAttention = request.getCmd() == 1021110;
            data.isSucc = !responsedMessage.hasError();
            data.errorString = responsedMessage.getErrorString();
            UpdateAttentionMessage message = new UpdateAttentionMessage(data);
            message.setOrginalMessage(request);
            MessageManager.getInstance().dispatchResponsedMessage(message);
        }
    };

    private AlaAttentionManager() {
        registerTask(1021110, AlaConfig.ALA_USER_CENTER_FOLLOW);
        registerTask(1021111, AlaConfig.ALA_USER_CENTER_UNFOLLOW);
        MessageManager.getInstance().registerListener(resultListener);
        MessageManager.getInstance().registerListener(1021111, resultListener);
    }

    private static void registerTask(int cmd, String path) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setResponsedClass(JsonHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
    }

    public static AlaAttentionManager getInstance() {
        return INSTANCE;
    }

    public void updateAttention(String userId, AlaAttentionData data) {
        HttpMessage request = new HttpMessage(data.isAttention() ? 1021110 : 1021111, data.getPageId());
        request.addParam("user_id", userId);
        request.addParam("portrait", data.getPortrait());
        MessageManager.getInstance().sendMessage(request);
    }
}
