/*
 * Wraps the real-name authentication requests. The constructor registers one listener for each of
 * the four commands. Each listener turns a response into a single callback call, which carries the
 * request code of its step. The send methods only build and send HttpMessages, so callers learn
 * results only through the callback set with setCallback.
 */
package com.baidu.tieba.ala.userauthen.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;

/**
 * The steps of the real-name authentication, each an HTTP task: send the SMS code (1021820, result code 1), check it
 * (1021821, code 2), send the details (1021819, code 3), and load the details sent before (1021818, code 4).
 */
public class AlaUserAuthenModel extends BdBaseModel {
    public interface ResultCallback {
        void onResult(int requestCode, int errorNo, String errorString, Object data);
    }

    private ResultCallback callback;

    public AlaUserAuthenModel() {
        listen(1021820, 1);
        listen(1021821, 2);
        listen(1021819, 3);
        listen(1021818, 4);
    }

    private void listen(int cmd, final int requestCode) {
        registerListener(new HttpMessageListener(cmd) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // A response passes only when a callback is set and the original message's tag is
                // this model's unique id, so responses to other senders of the same command are
                // dropped. With no callback yet, responses are lost.
                if (callback != null && responsedMessage.getOrginalMessage() != null && responsedMessage.getOrginalMessage().getTag() == getUniqueId()) {
                    // The whole response is passed as data, and the receiver uses requestCode to
                    // know which reply class to cast it to.
                    callback.onResult(requestCode, responsedMessage.getError(), responsedMessage.getErrorString(), responsedMessage);
                }
            }
        });
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void sendPhoneCode(String phone) {
        HttpMessage message = new HttpMessage(1021820);
        message.addParam("phone", phone);
        sendMessage(message);
    }

    public void verifyPhone(String phone, String code) {
        HttpMessage message = new HttpMessage(1021821);
        message.addParam("phone", phone);
        message.addParam("code", code);
        sendMessage(message);
    }

    /** A null value is a field the user kept as sent before, and is left out. */
    public void uploadInfo(String name, String idCard, String bankCard, String phone, String frontPicId, String backPicId) {
        HttpMessage message = new HttpMessage(1021819);
        addParam(message, "real_name", name);
        addParam(message, "id_card_number", idCard);
        addParam(message, "bank_card", bankCard);
        addParam(message, "phone_number", phone);
        addParam(message, "front_pic_id", frontPicId);
        addParam(message, "back_pic_id", backPicId);
        sendMessage(message);
    }

    /**
     * Only null is left out. An empty string is still sent as a parameter.
     */
    private static void addParam(HttpMessage message, String key, String value) {
        if (value != null) {
            message.addParam(key, value);
        }
    }

    public void requestVerifyInfo() {
        sendMessage(new HttpMessage(1021818));
    }

    /**
     * Loading goes only through the named send methods, and this does nothing.
     */
    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }

    /**
     * Cancels pending messages like cancelLoadData but keeps the callback set.
     */
    public void destory() {
        cancelMessage();
    }
}
