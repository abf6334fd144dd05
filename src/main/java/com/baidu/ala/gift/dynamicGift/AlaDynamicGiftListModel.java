/*
 * Wraps one HTTP request for the dynamic gift list. The constructor registers a listener for the
 * command, sendGetDynamicGiftReq posts the request tagged with mUniqueId, and the listener passes
 * the decoded list to the callback. Set the id and the callback before sending: the id is read
 * when the request goes out, and the callback when the reply arrives.
 */
package com.baidu.ala.gift.dynamicGift;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;

import java.util.ArrayList;

/**
 * Asks the server for the dynamic gifts (CMD_GET_DYNAMIC_GIFT_LIST) and hands the list to its callback.
 */
public class AlaDynamicGiftListModel {
    public static final int CMD_GET_DYNAMIC_GIFT_LIST = 1021021;

    public interface AlaDynamicLoadDataCallBack {
        void callback(ArrayList<AlaDynamicGiftAndNativeData> list);
    }

    private BdUniqueId mUniqueId;
    private AlaDynamicLoadDataCallBack mCallBack;

    private final HttpMessageListener mListener = new HttpMessageListener(CMD_GET_DYNAMIC_GIFT_LIST) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // The callback is skipped for replies of another type, for replies with an error and
            // when no callback is set, so a failed load reports nothing.
            if (responsedMessage instanceof AlaDynamicGiftListHttpResponseMessage && !responsedMessage.hasError() && mCallBack != null) {
                mCallBack.callback(((AlaDynamicGiftListHttpResponseMessage) responsedMessage).getGiftList());
            }
        }
    };

    public AlaDynamicGiftListModel() {
        MessageManager.getInstance().registerListener(mListener);
    }

    public void setUniqueId(BdUniqueId uniqueId) {
        mUniqueId = uniqueId;
    }

    public void setAlaDynamicLoadDataCallBack(AlaDynamicLoadDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void sendGetDynamicGiftReq() {
        HttpMessage message = new HttpMessage(CMD_GET_DYNAMIC_GIFT_LIST);
        // The tag is whatever setUniqueId stored; before that call it is null.
        message.setTag(mUniqueId);
        MessageManager.getInstance().sendMessage(message);
    }
}
