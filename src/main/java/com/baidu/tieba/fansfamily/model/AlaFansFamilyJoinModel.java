/*
 * Sends join and quit requests for an anchor's fans family (commands 1021121 and 1021123), each
 * carrying anchor_id. Each of the two listeners first reports the result to the callback and then
 * broadcasts an AlaFansFamilyJoinedCustomMessage with the anchor id and the new joined state. The
 * anchor id is kept in a shared field by the last join or quit call, and both listeners read it
 * back when the reply arrives. Both listeners are registered as self listeners in the constructor.
 */
package com.baidu.tieba.fansfamily.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.AlaFansFamilyJoinedCustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.fansfamily.message.AlaJoinFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaQuitFansFamilyHttpResponsedMessage;

public class AlaFansFamilyJoinModel extends BdBaseModel {

    private FansFamilyEditCallback callback;
    /**
     * Holds only the most recent anchor id, so if two requests overlap, both broadcasts carry the
     * later anchor.
     */
    private String mAnchorId;

    public AlaFansFamilyJoinModel(TbPageContext context, FansFamilyEditCallback callback) {
        super(context);
        this.callback = callback;
        // Both listeners are set as self listeners before registration; their field initializers
        // have already run, so neither is null here.
        joinListener.setSelfListener(true);
        quitListener.setSelfListener(true);
        registerListener(joinListener);
        registerListener(quitListener);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    /**
     * 加入粉丝团
     */
    public void joinFansFamily(String anchorId) {
        HttpMessage httpMessage = new HttpMessage(1021121);
        httpMessage.setTag(getUniqueId());
        httpMessage.addParam("anchor_id", anchorId);
        MessageManager.getInstance().sendMessage(httpMessage);
        // The anchor is recorded after sending; the reply is handled asynchronously through the
        // listener, which reads this field.
        mAnchorId = anchorId;
    }

    /**
     * 退出粉丝团
     */
    public void quitFansFamily(String anchorId) {
        HttpMessage httpMessage = new HttpMessage(1021123);
        httpMessage.setTag(getUniqueId());
        httpMessage.addParam("anchor_id", anchorId);
        MessageManager.getInstance().sendMessage(httpMessage);
        mAnchorId = anchorId;
    }


    private HttpMessageListener joinListener = new HttpMessageListener(1021121) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null
                    && responsedMessage.getCmd() == 1021121
                    && responsedMessage instanceof AlaJoinFansFamilyHttpResponsedMessage) {
                int code = responsedMessage.getStatusCode();
                int errorCode = responsedMessage.getError();
                if (callback != null) {
                    callback.onResult(code == 200, errorCode, responsedMessage.getErrorString(), responsedMessage);
                }

                // The joined broadcast is sent whatever the status code is, after the callback has
                // run.
                AlaFansFamilyJoinedCustomMessage joinedCustomMessage = new AlaFansFamilyJoinedCustomMessage();
                joinedCustomMessage.anchor_id = mAnchorId;
                joinedCustomMessage.isJoined = true;
                MessageManager.getInstance().dispatchResponsedMessage(joinedCustomMessage);
            }
        }
    };

    private HttpMessageListener quitListener = new HttpMessageListener(1021123) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null
                    && responsedMessage.getCmd() == 1021123
                    && responsedMessage instanceof AlaQuitFansFamilyHttpResponsedMessage) {
                int code = responsedMessage.getStatusCode();
                int errorCode = responsedMessage.getError();
                if (callback != null) {
                    callback.onResult(code == 200, errorCode, responsedMessage.getErrorString(), responsedMessage);
                }
                // The same message type signals leaving, with isJoined false, so listeners handle
                // join and quit through one type.
                AlaFansFamilyJoinedCustomMessage joinedCustomMessage = new AlaFansFamilyJoinedCustomMessage();
                joinedCustomMessage.anchor_id = mAnchorId;
                joinedCustomMessage.isJoined = false;
                MessageManager.getInstance().dispatchResponsedMessage(joinedCustomMessage);
            }
        }
    };

    public void onDestroy() {
        cancelMessage();
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }
}
