/*
 * Keeps the signed-in account's balances in step with the server. One instance runs initListener,
 * then any number of refreshCurUserScores calls, then onDestroy. The requests and the listener
 * carry the same mUniqueId, which pairs replies with this instance and lets onDestroy drop the
 * requests that are still pending.
 */
package com.baidu.ala.gift;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.giftmanager.AlaGiftModel;
import com.baidu.ala.gift.message.AlaGiftRefreshScoresHttpResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Asks the server for the signed-in user's T-dou and flowers; the reply to its own request sets the account's
 * balances and goes out as 2913030. initListener must run first and onDestroy undoes it.
 */
public class AlaRefreshScoreModel {
    /**
     * Per-instance tag, set on the listener and on every request this instance sends.
     */
    private final BdUniqueId mUniqueId = BdUniqueId.gen();

    private final HttpMessageListener mRefreshScoresListener = new HttpMessageListener(AlaGiftModel.CMD_REFRESH_SCORES) {
        @Override
        public void onMessage(HttpResponsedMessage responseMessage) {
            // Other response types for this command are ignored. A reply without scores changes
            // neither balance and sends no event.
            if (responseMessage instanceof AlaGiftRefreshScoresHttpResponseMessage) {
                AlaUserScoreData scores = ((AlaGiftRefreshScoresHttpResponseMessage) responseMessage).getScores();
                if (scores != null) {
                    TbadkCoreApplication.getInst().currentAccountTdouNum = scores.mTDouScores;
                    TbadkCoreApplication.getInst().currentAccountFlowerNum = scores.mPetalTotal;
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913030));
                }
            }
        }
    };

    public void initListener() {
        mRefreshScoresListener.setTag(mUniqueId);
        mRefreshScoresListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mRefreshScoresListener);
    }

    public void refreshCurUserScores() {
        // When signed out, nothing is sent, so the balances keep their values and no event
        // follows.
        if (TbadkCoreApplication.isLogin()) {
            HttpMessage message = new HttpMessage(AlaGiftModel.CMD_REFRESH_SCORES);
            message.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
            message.setTag(mUniqueId);
            MessageManager.getInstance().sendMessage(message);
        }
    }

    public void onDestroy() {
        // Once the listener is unregistered, a reply that is still in flight changes nothing.
        MessageManager.getInstance().unRegisterListener(mRefreshScoresListener);
        MessageManager.getInstance().removeMessage(mUniqueId);
    }
}
