/*
 * Sends the two ZM verification requests and routes both replies to one listener. The same
 * HttpMessageListener is registered for 1021822 through the model and for 1021823 directly with
 * MessageManager. It forwards each reply with its cmd, passing null for a failed one. The caller
 * tells the two replies apart by that id and should call release when done.
 */
package com.baidu.ala.models;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * The requests of a ZM verification: a new certificate (1021822) and the result of one (1021823). The listener gets
 * each of this model's replies with its cmd; a failed one comes as null.
 */
public class AlaLiveZMAuthenModel extends BdBaseModel {
    public interface OnDataListener {
        /**
         * id is the reply's cmd, either 1021822 or 1021823. responsedMessage is null when the
         * request failed, so check for null before casting it to the reply class.
         */
        void onGetData(long id, ResponsedMessage responsedMessage);
    }

    private OnDataListener mListener;

    private final HttpMessageListener replyListener = new HttpMessageListener(1021822) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (mListener != null) {
                mListener.onGetData(responsedMessage.getCmd(), responsedMessage.isSuccess() ? responsedMessage : null);
            }
        }
    };

    public AlaLiveZMAuthenModel() {
        // As a self listener it reacts only to replies of messages this model sent, so other
        // senders of these cmds do not reach mListener.
        replyListener.setSelfListener(true);
        registerListener(replyListener);
        // One handler serves both commands, which is why onGetData carries the cmd.
        MessageManager.getInstance().registerListener(1021823, replyListener);
    }

    public void setListener(OnDataListener listener) {
        this.mListener = listener;
    }

    public void createZMAuthen() {
        sendMessage(new HttpMessage(1021822));
    }

    /**
     * The cert id is sent as a string, so a caller holding the long from the create reply must
     * convert it.
     */
    public void queryZMAuthenResult(String certId) {
        HttpMessage message = new HttpMessage(1021823);
        message.addParam("cert_id", certId);
        sendMessage(message);
    }

    public void cancel() {
        cancelMessage();
    }

    /**
     * Cancels pending requests and unregisters the listeners under this model's unique id. After
     * this the model no longer reports replies.
     */
    public void release() {
        cancelMessage();
        MessageManager.getInstance().unRegisterListener(getUniqueId());
    }

    /**
     * There is nothing to load on its own; requests are sent only through createZMAuthen and
     * queryZMAuthenResult.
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
}
