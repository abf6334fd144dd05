/*
 * Connects app-wide bus messages to an AlaCreditModel. A message carrying an anchor id starts the
 * prepare request, and a message carrying true starts status polling. Each final status the model
 * reports is sent back on the bus as an Integer under 2921356. The constructor builds the model
 * and registers both listeners, and onDestroy undoes both, so the two calls are meant to pair.
 */
package com.baidu.ala.credit;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.credit.model.AlaCreditModel;
import com.baidu.tbadk.TbPageContext;

public class AlaCreditController {
    private AlaCreditModel mModel;
    private TbPageContext mPageContext;

    /**
     * The payload is cast straight to String, so any other payload type throws here; a null or
     * empty id is ignored.
     */
    private CustomMessageListener mPrepareCreditInfoListener = new CustomMessageListener(2921354) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                String anchorId = (String) customResponsedMessage.getData();
                if (!StringUtils.isNull(anchorId)) {
                    if (mModel != null) {
                        mModel.prepareGetCreditInfo(anchorId);
                    }
                }
            }
        }
    };

    private CustomMessageListener mGetCreditInfoListener = new CustomMessageListener(2921355) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                // The payload is unboxed as a Boolean; only true starts polling, and false does
                // nothing.
                boolean enter = (Boolean) customResponsedMessage.getData();
                if (enter) {
                    if (mModel != null) {
                        mModel.startGetCreditInfo();
                    }
                }
            }
        }
    };

    private AlaCreditModel.CreditStatusCallback mCallback = new AlaCreditModel.CreditStatusCallback() {

        @Override
        public void onResult(int status) {
            // Only final statuses reach here, 1 or 2, boxed as an Integer for the bus.
            CustomResponsedMessage msg = new CustomResponsedMessage(2921356, Integer.valueOf(status));
            MessageManager.getInstance().dispatchResponsedMessage(msg);
        }

        // Polling that runs out without a final status dispatches nothing.
        @Override
        public void onPollingComplete() {
        }
    };


    public AlaCreditController(TbPageContext pageContext) {
        // The model is built before the listeners are registered, so they find it set from their
        // first message on.
        mModel = new AlaCreditModel(pageContext, mCallback);
        MessageManager.getInstance().registerListener(mGetCreditInfoListener);
        MessageManager.getInstance().registerListener(mPrepareCreditInfoListener);
    }

    /**
     * Clearing the model's anchor id stops any further retries of a failed prepare request.
     */
    public void onQuitCurrentLive() {
        if (mModel != null) {
            mModel.onQuitCurrentLive();
        }
    }


    public void onDestroy() {
        if (mModel != null){
            mModel.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(mGetCreditInfoListener);
        MessageManager.getInstance().unRegisterListener(mPrepareCreditInfoListener);
    }
}
