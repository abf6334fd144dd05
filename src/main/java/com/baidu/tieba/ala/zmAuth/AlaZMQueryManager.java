package com.baidu.tieba.ala.zmAuth;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaZMResultData;

/**
 * Asks the server how a ZM verification ended (1021823) and dispatches the answer as 2913048 (result type 1: value 1
 * passed, 0 not).
 */
public class AlaZMQueryManager {
    private final HttpMessageListener resultListener = new HttpMessageListener(1021823) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage instanceof AlaZMVerifyResponseMessage && responsedMessage.getError() == 0) {
                AlaZMVerifyResponseMessage message = (AlaZMVerifyResponseMessage) responsedMessage;
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913048,
                        new AlaZMResultData(1, message.result, message.msg)));
            }
        }
    };

    public AlaZMQueryManager() {
        MessageManager.getInstance().registerListener(resultListener);
    }

    public void queryVerifyInfo(String certId) {
        HttpMessage message = new HttpMessage(1021823);
        message.addParam("cert_id", certId);
        MessageManager.getInstance().sendMessage(message);
    }

    public void release() {
        MessageManager.getInstance().unRegisterListener(resultListener);
    }
}
