package com.baidu.ala.gift;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaSharedPrefConfig;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.broadcast.AlaBroadcastData;
import com.baidu.ala.broadcast.AlaBroadcastView;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tieba.pluginAla.R;

/**
 * The broadcast gift toast of a live room (task 2913071): at each live info of the room it asks for the broadcast
 * gifts sent since the last one it showed (CMD_GET_BROADCAST_GIFT), and queues each new one in the room's
 * broadcast banner. The id of the last one shown is kept in the settings, so a gift is shown once.
 */
public class AlaBroadcastGiftToastController implements IAlaBroadcastGiftToastController {
    public static final int CMD_GET_BROADCAST_GIFT = 1021022;

    private final AlaBroadcastView mToastQueue;
    private final BdUniqueId mUniqueId = BdUniqueId.gen();
    private boolean mRequestPending;

    private final HttpMessageListener mBroadcastGiftListener = new HttpMessageListener(CMD_GET_BROADCAST_GIFT) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            mRequestPending = false;
            if (!(responsedMessage instanceof AlaBroadcastGiftHttpResponseMessage) || responsedMessage.hasError()) {
                return;
            }
            long lastMsgId = AlaSharedPrefHelper.getInstance().getLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, 0);
            for (AlaBroadcastGiftHttpResponseMessage.BroadcastGift gift : ((AlaBroadcastGiftHttpResponseMessage) responsedMessage).getGiftList()) {
                if (gift.msgId > lastMsgId) {
                    AlaBroadcastData data = new AlaBroadcastData();
                    data.content = new SpannableStringBuilder(gift.content);
                    data.uniqueId = "gift_" + gift.msgId;
                    data.bgResourceId = R.drawable.ala_broadcast_gift_toast_bg;
                    mToastQueue.addBroadcast(data);
                    lastMsgId = gift.msgId;
                }
            }
            AlaSharedPrefHelper.getInstance().putLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, lastMsgId);
        }
    };

    public AlaBroadcastGiftToastController(AlaBroadcastGiftInitConfig config) {
        mToastQueue = config.toastQueue != null ? config.toastQueue : new AlaBroadcastView(config.context);
        mBroadcastGiftListener.setTag(mUniqueId);
        mBroadcastGiftListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mBroadcastGiftListener);
    }

    @Override
    public View getBroadcastGiftToastContainer() {
        return mToastQueue.getView();
    }

    @Override
    public void onUpdateLiveInfo(AlaLiveInfoData liveInfo) {
        if (liveInfo == null || mRequestPending) {
            return;
        }
        HttpMessage message = new HttpMessage(CMD_GET_BROADCAST_GIFT);
        message.addParam("live_id", liveInfo.live_id);
        message.addParam("msg_id", AlaSharedPrefHelper.getInstance().getLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, 0));
        message.setTag(mUniqueId);
        mRequestPending = MessageManager.getInstance().sendMessage(message);
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(mBroadcastGiftListener);
        MessageManager.getInstance().removeMessage(mUniqueId);
        mToastQueue.onDestroy();
    }
}
