/*
 * Fetches promotion detail data through the framework's HTTP message bus. The constructor
 * registers a listener for the request command, and requestPromotionDetail sends a message tagged
 * with this model's unique id and carrying user_id and need_simple. When a matching response
 * arrives, the listener reports it to the callback and then broadcasts the promotion data as a
 * custom message for other listeners. onDestroy and cancelLoadData cancel pending messages.
 */
package com.baidu.tieba.ala.promotion.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.promotion.detail.PromotionDetailCallback;
import com.baidu.tieba.ala.promotion.message.AlaGetPromotionHttpResponsedMessage;

public class AlaPromotionDetailModel extends BdBaseModel {
    private PromotionDetailCallback callback;
    /**
     * A field initializer, so the listener already exists when the constructor registers it.
     */
    private HttpMessageListener messageListener = new HttpMessageListener(1021129) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // The command and type are checked before the cast, and other responses are ignored.
            if (responsedMessage != null && responsedMessage.getCmd() == 1021129 && (responsedMessage instanceof AlaGetPromotionHttpResponsedMessage)) {
                AlaGetPromotionHttpResponsedMessage listMessage = (AlaGetPromotionHttpResponsedMessage) responsedMessage;
                int statusCode = responsedMessage.getStatusCode();
                int errorCode = listMessage.getError();
                if (AlaPromotionDetailModel.this.callback != null) {
                    // isSuccess reflects only an HTTP status of 200; the error code is passed
                    // separately, so a caller has to check both, as PromotionEnterView does.
                    AlaPromotionDetailModel.this.callback.onPromotionDetailResult(statusCode == 200, errorCode, responsedMessage.getErrorString(), listMessage.getPromotionData());
                }
                // The broadcast is sent whether or not a callback is set and whatever the status,
                // so its data may be null.
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913078, listMessage.getPromotionData()));
            }
        }
    };

    public AlaPromotionDetailModel(TbPageContext context, PromotionDetailCallback callback) {
        super(context);
        this.callback = callback;
        this.messageListener.setSelfListener(true);
        registerListener(this.messageListener);
    }

    public void requestPromotionDetail(String userId, int needSimpleData) {
        HttpMessage httpMessage = new HttpMessage(1021129);
        httpMessage.setTag(getUniqueId());
        httpMessage.addParam("user_id", userId);
        httpMessage.addParam("need_simple", needSimpleData);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    public void onDestroy() {
        cancelMessage();
    }

    /**
     * Always returns false; data is fetched only through requestPromotionDetail.
     */
    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }
}
