/*
 * Sends the category request and forwards each decoded reply to a single callback. loadData sends
 * a tagged request, and the listener registered in the constructor receives command-1021018
 * responses. The callback gets the error code and string, the scene from the original request, the
 * category id and the gift list. A response that arrives before setLoadDataCallback is called is
 * dropped, since the listener forwards only to the current callback.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.container.AlaGiftTabActivity;

import java.util.ArrayList;

// 请求某一品类下面的全部礼物
public class AlaCategoryGiftListModel extends BdBaseModel<AlaGiftTabActivity> {

    public interface ILoadNetDataCallback {
        public void callBack(int errorCode, String errorString,
            String sceneFrom, int categoryId, ArrayList<AlaGiftItem> giftList);
    }

    private ILoadNetDataCallback mCallback;

    public AlaCategoryGiftListModel(PageContext<AlaGiftTabActivity> context) {
        super(context);
        registerListener(mNetListener);
    }

    public void loadData(String sceneFrom, int categoryId) {
        AlaCategoryGiftListHttpRequestMessage requestMessage = new AlaCategoryGiftListHttpRequestMessage(sceneFrom,
            categoryId);
        requestMessage.addParam("category_id", categoryId);
        // The tag is the model's unique id, which cancelLoadData uses to drop only this model's
        // pending 1021018 messages.
        requestMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(requestMessage);
    }

    @Override
    protected boolean LoadData() {
        // Returns false without loading; requests are started through loadData(String, int).
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        MessageManager.getInstance().removeMessage(1021018, getUniqueId());
        return false;
    }

    public void setLoadDataCallback(ILoadNetDataCallback callback) {
        mCallback = callback;
    }

    private HttpMessageListener mNetListener = new HttpMessageListener(1021018) {

        @Override
        public void onMessage(HttpResponsedMessage httpResonsedMessage) {
            if (httpResonsedMessage == null) {
                return;
            }

            AlaCategoryGiftListHttpResponseMessage realMsg = (AlaCategoryGiftListHttpResponseMessage)httpResonsedMessage;
            // Null when the response carried no "gift_list", so callbacks must check it alongside
            // the error code.
            ArrayList<AlaGiftItem> giftlist = realMsg.getGiftList();
            int categoryId = realMsg.getCategoryId();

            String sceneFrom = null;
            // Left null when the original request is another type.
            if (realMsg.getOrginalMessage() instanceof AlaCategoryGiftListHttpRequestMessage) {
                AlaCategoryGiftListHttpRequestMessage orgMesage = (AlaCategoryGiftListHttpRequestMessage) realMsg
                    .getOrginalMessage();
                sceneFrom = orgMesage.getSceneFrom();
            }
            if (mCallback != null) {
                mCallback
                    .callBack(httpResonsedMessage.getError(), httpResonsedMessage.getErrorString(), sceneFrom,
                        categoryId, giftlist);
            }
        }
    };

}
