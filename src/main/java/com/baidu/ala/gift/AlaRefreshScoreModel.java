package com.baidu.ala.gift;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.message.AlaGiftRefreshScoresHttpResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Refreshes the signed-in user's T-dou balance (1003220) into TbadkCoreApplication and tells the
 * pages that show it (2913030).
 */
public class AlaRefreshScoreModel {
    private final HttpMessageListener scoresListener = new HttpMessageListener(1003220) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage instanceof AlaGiftRefreshScoresHttpResponseMessage && !responsedMessage.hasError()) {
                TbadkCoreApplication.getInst().currentAccountTdouNum = ((AlaGiftRefreshScoresHttpResponseMessage) responsedMessage).getScores();
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913030));
            }
        }
    };

    public void initListener() {
        MessageManager.getInstance().registerListener(scoresListener);
    }

    /** Sends nothing when nobody is signed in. */
    public void refreshCurUserScores() {
        if (TbadkCoreApplication.isLogin()) {
            HttpMessage httpMessage = new HttpMessage(1003220);
            httpMessage.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
            MessageManager.getInstance().sendMessage(httpMessage);
        }
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(scoresListener);
    }
}
