package com.baidu.ala.gift.model;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.gift.AlaGiftSendHttpMessage;
import com.baidu.ala.gift.data.AlaSendGiftData;
import com.baidu.ala.gift.message.AlaGiftRefreshScoresHttpResponseMessage;
import com.baidu.ala.gift.message.AlaGiftSendHttpResponseMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaGiftModel extends BdBaseModel {
    /**
     * Third argument of onGiftResponse: 1 for a send result, 4 for a scores refresh.
     */
    public static final int GIFT_REFRESH_SCORES = 4;
    public static final int GIFT_RES_TYPE_SENDGIFT_FREE = 2;
    public static final int GIFT_RES_TYPE_SEND_GIFT = 1;
    public static final int GIFT_SEND_GIFT_ID_ERROR = 2270014;
    public static final int GIFT_SEND_SCORE_ERROR = 2270005;
    private OnGiftResponseListener mGiftListener;
    /**
     * Set only when sendGift actually sends a request. Cleared by any 1003216 reply, error or not.
     */
    public boolean mIsSending = false;
    private HttpMessageListener mRefreshScoresListener = new HttpMessageListener(1003220) {
        public void onMessage(HttpResponsedMessage responseMessage) {
            if (responseMessage != null && (responseMessage instanceof AlaGiftRefreshScoresHttpResponseMessage)) {
                AlaGiftRefreshScoresHttpResponseMessage refreshMsg = (AlaGiftRefreshScoresHttpResponseMessage) responseMessage;
                if (AlaGiftModel.this.mGiftListener != null) {
                    AlaGiftModel.this.mGiftListener.onGiftResponse(responseMessage.getError(), responseMessage.getErrorString(), 4, refreshMsg.getScores());
                }
            }
        }
    };
    /**
     * Assumes every 1003216 reply is an AlaGiftSendHttpResponseMessage, because the cast below
     * throws otherwise. mIsSending is cleared only after the listener returns, so it still reads
     * true inside the callback.
     */
    private HttpMessageListener mSendGiftListener = new HttpMessageListener(1003216) {
        public void onMessage(HttpResponsedMessage responseMessage) {
            if (responseMessage != null && responseMessage.getCmd() == 1003216) {
                if (AlaGiftModel.this.mGiftListener != null) {
                    AlaGiftModel.this.mGiftListener.onGiftResponse(responseMessage.getError(), responseMessage.getErrorString(), 1, ((AlaGiftSendHttpResponseMessage) responseMessage).getScore());
                }
                AlaGiftModel.this.mIsSending = false;
            }
        }
    };

    /**
     * Arguments are the error code, the error string, the result type (1 or 4), and the score or
     * scores.
     */
    public interface OnGiftResponseListener {
        void onGiftResponse(int i, String str, int i2, Object obj);
    }

    public void setGiftListener(OnGiftResponseListener giftListener) {
        this.mGiftListener = giftListener;
    }

    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        return false;
    }

    /**
     * Both listeners must be registered before a send or refresh, or their replies are not seen
     * here.
     */
    public void init() {
        MessageManager.getInstance().registerListener(this.mRefreshScoresListener);
        MessageManager.getInstance().registerListener(this.mSendGiftListener);
    }

    /**
     * Returns false without sending when the user is not logged in. True only means the request
     * was sent; the result arrives with type 4.
     */
    public boolean refreshCurUserScores() {
        if (!TbadkCoreApplication.isLogin()) {
            return false;
        }
        HttpMessage httpMessage = new HttpMessage(1003220);
        httpMessage.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
        MessageManager.getInstance().sendMessage(httpMessage);
        return true;
    }

    /**
     * Does nothing when the data is null or the user id or name fails StringUtils.isNull. No
     * callback follows and mIsSending stays unchanged.
     */
    public void sendGift(AlaSendGiftData mData) {
        if (mData != null && !StringUtils.isNull(mData.userId) && !StringUtils.isNull(mData.userName)) {
            this.mIsSending = true;
            AlaGiftSendHttpMessage msg = new AlaGiftSendHttpMessage();
            msg.giftCount = String.valueOf(mData.mGiftCnt);
            msg.giftId = mData.mGiftId;
            msg.giftName = mData.mGiftName;
            msg.addParam("scene_from", "ala_tieba_android_consume");
            msg.addParam("gift_id", mData.mGiftId);
            msg.addParam("benefit_username", mData.userName);
            msg.addParam("benefit_userid", mData.userId);
            msg.addParam("num", mData.mGiftCnt);
            msg.addParam("ala_live_id", mData.liveId);
            msg.addParam("tbs", TbadkCoreApplication.getCurrentTbs());
            MessageManager.getInstance().sendMessage(msg);
        }
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(this.mRefreshScoresListener);
        MessageManager.getInstance().unRegisterListener(this.mSendGiftListener);
    }
}
