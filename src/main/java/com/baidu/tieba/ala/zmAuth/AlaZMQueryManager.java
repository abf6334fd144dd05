package com.baidu.tieba.ala.zmAuth;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.controllers.AlaLiveZMController;
import com.baidu.ala.data.AlaZMResultData;

/**
 * Asks how a ZM verification ended through the ZM flow (AlaLiveZMController) and dispatches the answer as 2913048
 * (result type 1: value 1 passed, 0 not).
 */
public class AlaZMQueryManager extends AlaLiveZMController {
    public AlaZMQueryManager() {
        setVerifyListener((eventType, value, info) -> {
            if (eventType == OnVerifyListener.VERIFY_EVENT_QUERY_RESULT) {
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913048,
                        new AlaZMResultData(eventType, value, info)));
            }
        });
    }

    public void queryVerifyInfo(String certId) {
        queryVerifyResult(certId);
    }
}
