/*
 * Sends gift orders and current-user score refreshes as HTTP messages through the MessageManager
 * and routes their replies to one OnGiftResponseListener. init must run before any request so that
 * both reply listeners are registered, and onDestroy removes them. Replies that arrive while no
 * listener is set are dropped. sendGift picks the flower or the normal send command from the gift
 * type, and a single reply listener serves both commands by checking the command id. mIsSending is
 * shared by sendGift, the send reply listener and onDestroy.
 */
package com.baidu.ala.gift.giftmanager;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.AlaGiftSendHttpMessage;
import com.baidu.ala.gift.AlaGraffitiData;
import com.baidu.ala.gift.data.AlaSendGiftData;
import com.baidu.ala.gift.message.AlaGiftRefreshScoresHttpResponseMessage;
import com.baidu.ala.gift.message.AlaGiftSendHttpResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaGiftModel extends BdBaseModel {
    /**
     * Type argument of onGiftResponse: 1 for a send result, 2 for a flower gift's, 4 for a scores refresh.
     */
    public static final int GIFT_REFRESH_SCORES = 4;
    public static final int GIFT_RES_TYPE_SENDGIFT_FREE = 2;
    public static final int GIFT_RES_TYPE_SEND_GIFT = 1;
    public static final int GIFT_SEND_GIFT_ID_ERROR = 2270014;
    public static final int GIFT_SEND_SCORE_ERROR = 2270005;
    private OnGiftResponseListener mGiftListener;
    /**
     * Command ids: the normal and flower send commands share one reply listener, and the refresh
     * command has its own.
     */
    public static final int CMD_SEND_GIFT = 1021015;
    public static final int CMD_SEND_PETAL_GIFT = 1021016;
    public static final int CMD_REFRESH_SCORES = 1021019;
    /**
     * Set only when sendGift actually sends a request. Cleared by any send reply, error or not.
     */
    public boolean mIsSending = false;
    private HttpMessageListener mRefreshScoresListener = new HttpMessageListener(CMD_REFRESH_SCORES) {
        public void onMessage(HttpResponsedMessage responseMessage) {
            // The instanceof check guards the cast below, so any other reply type on this command
            // is ignored.
            if (responseMessage != null && (responseMessage instanceof AlaGiftRefreshScoresHttpResponseMessage)) {
                AlaGiftRefreshScoresHttpResponseMessage refreshMsg = (AlaGiftRefreshScoresHttpResponseMessage) responseMessage;
                if (AlaGiftModel.this.mGiftListener != null) {
                    // Success is the inverse of hasError, and the data passed on is the scores
                    // object under type 4.
                    AlaGiftModel.this.mGiftListener.onGiftResponse(!responseMessage.hasError(), responseMessage.getError(), responseMessage.getErrorString(), 4, refreshMsg.getScores());
                }
            }
        }
    };
    /**
     * Assumes every send reply is an AlaGiftSendHttpResponseMessage, because the cast below
     * throws otherwise. mIsSending is cleared only after the listener returns, so it still reads
     * true inside the callback.
     */
    private HttpMessageListener mSendGiftListener = new HttpMessageListener(CMD_SEND_GIFT) {
        public void onMessage(HttpResponsedMessage responseMessage) {
            // Either send command is accepted, because init registers this same listener a second
            // time under CMD_SEND_PETAL_GIFT.
            if (responseMessage != null && (responseMessage.getCmd() == CMD_SEND_GIFT || responseMessage.getCmd() == CMD_SEND_PETAL_GIFT)) {
                if (AlaGiftModel.this.mGiftListener != null) {
                    // CMD_SEND_GIFT maps to type 1 and CMD_SEND_PETAL_GIFT to type 2, so a flower
                    // reply reaches the listener as type 2 with its score as data.
                    AlaGiftModel.this.mGiftListener.onGiftResponse(!responseMessage.hasError(), responseMessage.getError(), responseMessage.getErrorString(),
                            responseMessage.getCmd() == CMD_SEND_GIFT ? 1 : 2, ((AlaGiftSendHttpResponseMessage) responseMessage).getScore());
                }
                AlaGiftModel.this.mIsSending = false;
            }
        }
    };

    /**
     * Arguments are success, the error code, the error string, the result type (1, 2 or 4), and
     * the balance left or the scores.
     */
    public interface OnGiftResponseListener {
        void onGiftResponse(boolean isSuccess, int errno, String errorMsg, int type, Object data);
    }

    /**
     * Replaces any earlier listener, and null silences every reply while the message listeners
     * stay registered.
     */
    public void setGiftListener(OnGiftResponseListener giftListener) {
        this.mGiftListener = giftListener;
    }

    /**
     * Loads nothing through the base-class path, since requests go out through
     * refreshCurUserScores and sendGift instead.
     */
    protected boolean LoadData() {
        return false;
    }

    /**
     * Does nothing and reports false, so messages that were already sent keep running.
     */
    public boolean cancelLoadData() {
        return false;
    }

    public void init() {
        // These two listeners register under the command ids given to their constructors.
        MessageManager.getInstance().registerListener(this.mRefreshScoresListener);
        MessageManager.getInstance().registerListener(this.mSendGiftListener);
        // The send listener is registered again under the flower command, so one handler covers
        // both.
        MessageManager.getInstance().registerListener(CMD_SEND_PETAL_GIFT, this.mSendGiftListener);
    }

    public boolean refreshCurUserScores() {
        // Without a login no request is sent, and the false result tells the caller that no reply
        // will come.
        if (!TbadkCoreApplication.isLogin()) {
            return false;
        }
        HttpMessage httpMessage = new HttpMessage(CMD_REFRESH_SCORES);
        httpMessage.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
        MessageManager.getInstance().sendMessage(httpMessage);
        return true;
    }

    public void sendGift(AlaSendGiftData mData) {
        // Null gift data or an empty user id or name drops the send silently and leaves mIsSending
        // as it was.
        if (mData != null && !StringUtils.isNull(mData.userId) && !StringUtils.isNull(mData.userName)) {
            this.mIsSending = true;
            // Flower gifts use CMD_SEND_PETAL_GIFT, so their reply comes back to the listener as
            // type 2.
            AlaGiftSendHttpMessage msg = new AlaGiftSendHttpMessage(mData.mGiftItem.isFlowerGiftType() ? CMD_SEND_PETAL_GIFT : CMD_SEND_GIFT);
            // The count, id and name are also set as fields on the message object, in addition to
            // the params added below.
            msg.giftCount = String.valueOf(mData.mGiftCnt);
            msg.giftId = mData.mGiftId;
            msg.giftName = mData.mGiftName;
            // When the gift item gives an empty scene, a fixed default scene string is sent
            // instead.
            msg.addParam("scene_from", StringUtils.isNull(mData.mGiftItem.getSceneFrom()) ? "ala_tieba_android_consume" : mData.mGiftItem.getSceneFrom());
            msg.addParam("gift_id", mData.mGiftId);
            msg.addParam("benefit_username", mData.userName);
            msg.addParam("benefit_userid", mData.userId);
            msg.addParam("num", mData.mGiftCnt);
            msg.addParam("ala_live_id", mData.liveId);
            msg.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
            msg.addParam("is_combo", mData.isCombo);
            AlaGraffitiData graffitiData = mData.mGiftItem.mGraffitiData;
            // Graffiti data, when present, is sent as JSON under attach, and otherwise that param
            // is left out.
            if (graffitiData != null) {
                msg.addParam("attach", graffitiData.toJsonString());
            }
            MessageManager.getInstance().sendMessage(msg);
        }
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.mRefreshScoresListener);
        MessageManager.getInstance().unRegisterListener(this.mSendGiftListener);
        // The reply of an order under way reaches no listener now: later sends must not wait for it.
        this.mIsSending = false;
    }
}
