/*
 * Builds one banner view for a live room and fills it from two sources: the toasts passed in at
 * construction, then gifts fetched over HTTP each time the room's live info updates. A pending
 * flag keeps at most one request in flight per controller. The reply listener clears that flag and
 * advances the stored message id past every gift it queued. The listener and each request carry
 * the same unique id tag, so onDestroy can unregister the one and remove the other together.
 */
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
import com.baidu.tbadk.core.data.AlaBroadcastGiftToastData;
import com.baidu.tieba.pluginAla.R;

/**
 * The broadcast gift toast of a live room (task 2913071): at each live info of the room it asks for the broadcast
 * gifts sent since the last one it showed (CMD_GET_BROADCAST_GIFT), and queues each new one in its broadcast banner,
 * after the toasts the room was opened with. The id of the last one shown is kept in the settings, so a gift is
 * shown once.
 */
public class AlaBroadcastGiftToastController implements IAlaBroadcastGiftToastController {
    public static final int CMD_GET_BROADCAST_GIFT = 1021022;

    private final AlaBroadcastView mToastQueue;
    private final BdUniqueId mUniqueId = BdUniqueId.gen();
    /**
     * Set to the result of sendMessage and cleared by the reply; while it is true,
     * onUpdateLiveInfo sends nothing, and if a send returns false it stays false so the next
     * update tries again.
     */
    private boolean mRequestPending;

    private final HttpMessageListener mBroadcastGiftListener = new HttpMessageListener(CMD_GET_BROADCAST_GIFT) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Cleared before the error checks, so a failed or foreign reply still lets the next
            // live info update send a new request.
            mRequestPending = false;
            if (!(responsedMessage instanceof AlaBroadcastGiftHttpResponseMessage) || responsedMessage.hasError()) {
                return;
            }
            long lastMsgId = AlaSharedPrefHelper.getInstance().getLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, 0);
            for (AlaBroadcastGiftHttpResponseMessage.BroadcastGift gift : ((AlaBroadcastGiftHttpResponseMessage) responsedMessage).getGiftList()) {
                // Only ids above the stored one are queued, and lastMsgId moves up as they are:
                // with 5 stored and gifts 4, 6, 7 in the reply, only 6 and 7 show and 7 is saved.
                if (gift.msgId > lastMsgId) {
                    addToast(gift.content, "gift_" + gift.msgId);
                    lastMsgId = gift.msgId;
                }
            }
            // Written even when nothing was queued; lastMsgId starts at the stored value and only
            // rises, so the saved id never goes down.
            AlaSharedPrefHelper.getInstance().putLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, lastMsgId);
        }
    };

    public AlaBroadcastGiftToastController(AlaBroadcastGiftInitConfig config) {
        mToastQueue = new AlaBroadcastView(config.context);
        if (config.toastQueue != null) {
            for (AlaBroadcastGiftToastData toast : config.toastQueue) {
                // Initial toasts get ids from live id and text under a "toast_" prefix, and
                // fetched gifts get ids from their message id under "gift_", so the two sources
                // never produce the same id.
                addToast(toast.content, "toast_" + toast.live_id + "_" + toast.content);
            }
        }
        mBroadcastGiftListener.setTag(mUniqueId);
        mBroadcastGiftListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mBroadcastGiftListener);
    }

    private void addToast(String content, String uniqueId) {
        // Null or empty text is skipped for both the initial toasts and the fetched gifts.
        if (content != null && !content.isEmpty()) {
            AlaBroadcastData data = new AlaBroadcastData();
            data.content = new SpannableStringBuilder(content);
            data.uniqueId = uniqueId;
            data.bgResourceId = R.drawable.ala_broadcast_gift_toast_bg;
            mToastQueue.addBroadcast(data);
        }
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
        // The stored id tells the server where to start; it is 0 until a gift has been shown.
        message.addParam("msg_id", AlaSharedPrefHelper.getInstance().getLong(AlaSharedPrefConfig.ALA_BROADCAST_GIFT_MSG_ID, 0));
        message.setTag(mUniqueId);
        mRequestPending = MessageManager.getInstance().sendMessage(message);
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(mBroadcastGiftListener);
        // The listener is unregistered first, then messages carrying this controller's tag are
        // removed, and the banner view is torn down last.
        MessageManager.getInstance().removeMessage(mUniqueId);
        mToastQueue.onDestroy();
    }
}
