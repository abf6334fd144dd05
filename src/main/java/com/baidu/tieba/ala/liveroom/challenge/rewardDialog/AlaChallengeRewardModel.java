/*
 * Fetches the reward of one challenge over HTTP. The constructor registers the command with its
 * URL and reply class. requestReward then registers the listener and sends challenge_id, anchor_id
 * and live_id. The reply is decoded in the background into a RewardResponsedMessage. The listener
 * removes itself, copies the error number and message onto the data and passes it to the callback,
 * so setLoadDataCallBack must be called before the reply arrives.
 */
package com.baidu.tieba.ala.liveroom.challenge.rewardDialog;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.LoadDataCallBack;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.tbadkCore.task.HttpTaskRegistrar;

import org.json.JSONObject;

/**
 * Asks ala/challenge/getChallengeResult (1021114) for the host's reward of one challenge and hands
 * an AlaChallengeRewardData to the callback once.
 */
public class AlaChallengeRewardModel {
    private static final int CMD_GET_CHALLENGE_RESULT = 1021114;
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    private LoadDataCallBack loadDataCallBack;
    private final HttpMessageListener resultListener = new HttpMessageListener(CMD_GET_CHALLENGE_RESULT) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Removing itself first gives each requestReward at most one callback; a later request
            // registers the listener again.
            MessageManager.getInstance().unRegisterListener(this);
            // Any other response type still yields an AlaChallengeRewardData, so the callback
            // never receives null, only empty fields.
            AlaChallengeRewardData rewardData = responsedMessage instanceof RewardResponsedMessage
                    ? ((RewardResponsedMessage) responsedMessage).rewardData : new AlaChallengeRewardData();
            rewardData.errno = responsedMessage.getError();
            rewardData.errMsg = responsedMessage.getErrorString();
            if (AlaChallengeRewardModel.this.loadDataCallBack != null) {
                AlaChallengeRewardModel.this.loadDataCallBack.callback(rewardData);
            }
        }
    };

    public AlaChallengeRewardModel(TbPageContext pageContext) {
        HttpTaskRegistrar.register(CMD_GET_CHALLENGE_RESULT, AlaConfig.ALA_CHALLENGE_RESULT, RewardResponsedMessage.class, true, true, true, true);
        this.resultListener.setTag(this.uniqueId);
        this.resultListener.setSelfListener(true);
    }

    public void setLoadDataCallBack(LoadDataCallBack loadDataCallBack) {
        this.loadDataCallBack = loadDataCallBack;
    }

    public void requestReward(long challengeId, long anchorId, long liveId) {
        // Registered before sending, so even a quick reply finds the listener.
        MessageManager.getInstance().registerListener(this.resultListener);
        HttpMessage message = new HttpMessage(CMD_GET_CHALLENGE_RESULT);
        message.addParam("challenge_id", challengeId);
        message.addParam("anchor_id", anchorId);
        message.addParam("live_id", liveId);
        // Same tag as the listener's, set in the constructor.
        message.setTag(this.uniqueId);
        MessageManager.getInstance().sendMessage(message);
    }

    /** The reply: the reward under "data". */
    public static class RewardResponsedMessage extends JsonHttpResponsedMessage {
        private final AlaChallengeRewardData rewardData = new AlaChallengeRewardData();

        public RewardResponsedMessage() {
            super(CMD_GET_CHALLENGE_RESULT);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
            super.decodeLogicInBackGround(cmd, json);
            // parserJson skips a null object, so a reply without "data" leaves title, content and
            // picUrl null.
            this.rewardData.parserJson(json.optJSONObject("data"));
        }
    }
}
