/*
 * Requests the gift list over HTTP and passes the decoded items to the listener with fromCache set
 * to false. init registers the reply listener and onDestroy removes it. sendGiftListFromNet only
 * sends the request, so its reply is seen here only while the listener is registered. This model
 * and AlaGiftListCacheModel both feed the same OnGiftListDataResponseListener type.
 */
package com.baidu.ala.gift.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.message.AlaGiftListHttpResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaGiftListNetModel extends BdBaseModel {
    protected OnGiftListDataResponseListener mOnDataResponseListener;

    /**
     * Package-private, and bound to command 1003218, the same id that
     * AlaGiftListHttpResponseMessage decodes.
     */
    HttpMessageListener mGiftListListener = new HttpMessageListener(1003218) {
        public void onMessage(HttpResponsedMessage responseMessage) {
            if (responseMessage != null && (responseMessage instanceof AlaGiftListHttpResponseMessage)) {
                AlaGiftListHttpResponseMessage alaGiftListResponseMsg = (AlaGiftListHttpResponseMessage) responseMessage;
                if (AlaGiftListNetModel.this.mOnDataResponseListener != null) {
                    // onSuccess is called whatever hasError reports, and the list is null when the
                    // reply carried no gift_list.
                    AlaGiftListNetModel.this.mOnDataResponseListener.onSuccess(alaGiftListResponseMsg.getGiftItems(), false);
                }
            }
        }
    };

    public void setOnDataResponseListener(OnGiftListDataResponseListener onDataResponseListener) {
        this.mOnDataResponseListener = onDataResponseListener;
    }

    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        // cancelMessage is inherited from BdBaseModel, and false is returned either way.
        cancelMessage();
        return false;
    }

    public void init() {
        MessageManager.getInstance().registerListener(this.mGiftListListener);
    }

    public void sendGiftListFromNet() {
        HttpMessage msg = new HttpMessage(1003218);
        msg.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
        // This is the same scene string that AlaGiftModel falls back to when a gift gives no
        // scene.
        msg.addParam("scene_from", "ala_tieba_android_consume");
        MessageManager.getInstance().sendMessage(msg);
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.mGiftListListener);
    }
}
