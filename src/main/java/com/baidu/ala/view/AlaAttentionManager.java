package com.baidu.ala.view;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.pluginAla.R;

/**
 * Follows and unfollows users (cmds 1021806 and 1021807) and tells everyone the result as UpdateAttentionMessage
 * (2001115), whose original message carries the asking page's tag.
 */
public class AlaAttentionManager {
    private static AlaAttentionManager instance;

    public static synchronized AlaAttentionManager getInstance() {
        if (instance == null) {
            instance = new AlaAttentionManager();
        }
        return instance;
    }

    private AlaAttentionManager() {
        registerTask(1021806, AlaConfig.ALA_USER_CENTER_FOLLOW);
        registerTask(1021807, AlaConfig.ALA_USER_CENTER_UNFOLLOW);
        HttpMessageListener resultListener = new HttpMessageListener(1021806) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (!(responsedMessage.getOrginalMessage() instanceof AttentionMessage)) {
                    return;
                }
                AttentionMessage request = (AttentionMessage) responsedMessage.getOrginalMessage();
                UpdateAttentionMessage.UpdateAttentionData result = new UpdateAttentionMessage.UpdateAttentionData();
                result.toUid = request.data.userId;
                result.isAttention = request.data.isAttention;
                result.isSucc = responsedMessage.getError() == 0;
                result.errorString = responsedMessage.getErrorString();
                if (responsedMessage instanceof AttentionResponsedMessage) {
                    result.blockText = ((AttentionResponsedMessage) responsedMessage).blockText;
                }
                UpdateAttentionMessage message = new UpdateAttentionMessage(result);
                message.setOrginalMessage(request);
                MessageManager.getInstance().dispatchResponsedMessage(message);
            }
        };
        MessageManager.getInstance().registerListener(resultListener);
        MessageManager.getInstance().registerListener(1021807, resultListener);
    }

    private static void registerTask(int cmd, String path) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setIsNeedTbs(true);
        task.setResponsedClass(AttentionResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
    }

    public void updateAttention(String userId, AlaAttentionData data) {
        MessageManager.getInstance().sendMessage(new AttentionMessage(data));
    }

    public void showAttentionSuccessTipAndLivePushDialog(TbPageContext<?> pageContext, boolean isAttention) {
        pageContext.showToast(isAttention ? R.string.ala_attention_success : R.string.ala_unattention_success);
    }

    /** True when the follow failed because the user may not follow (the server's block text), which is shown. */
    public boolean checkIsForbidden(UpdateAttentionMessage.UpdateAttentionData data, TbPageContext<?> pageContext, boolean isShowDialog) {
        if (data == null || data.blockText == null || data.blockText.isEmpty()) {
            return false;
        }
        pageContext.showToast(data.blockText);
        return true;
    }

    private static class AttentionMessage extends HttpMessage {
        final AlaAttentionData data;

        AttentionMessage(AlaAttentionData data) {
            super(data.isAttention ? 1021806 : 1021807);
            this.data = data;
            setTag(data.pageId);
            addParam("user_id", data.userId);
            addParam("from", data.from);
            addParam("tbs", TbadkCoreApplication.getInst().getTbs());
        }
    }

    public static class AttentionResponsedMessage extends JsonHttpResponsedMessage {
        String blockText;

        public AttentionResponsedMessage(int cmd) {
            super(cmd);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, org.json.JSONObject json) throws Exception {
            super.decodeLogicInBackGround(cmd, json);
            blockText = json.optString("block_text", null);
        }
    }
}
