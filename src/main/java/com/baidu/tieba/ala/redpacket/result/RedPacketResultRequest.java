/*
 * Sends the snatch request for a red packet and hands its reply to a Callback. The constructor
 * registers the listener, tagged with the page's unique id and set as a self listener.
 * requestResult sends one message carrying the packet, live and anchor ids under that same id.
 * Replies of another message class are dropped, and a null callback makes replies do nothing.
 */
package com.baidu.tieba.ala.redpacket.result;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.redpacket.data.RedPacketResultData;
import com.baidu.tieba.ala.redpacket.message.AlaGetRedPacketResponsedMessage;

/**
 * Snatches a red packet (1021130) for the page and reports the server's error number, its text
 * and the result data, which may be null.
 */
public class RedPacketResultRequest {
    public interface Callback {
        void onResult(int errorCode, String errorMessage, RedPacketResultData data);
    }

    private final TbPageContext<?> pageContext;
    private final Callback callback;

    private final HttpMessageListener snatchListener = new HttpMessageListener(1021130) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Only replies of the expected class are passed on, with the server's error number,
            // error text and parsed data.
            if (responsedMessage instanceof AlaGetRedPacketResponsedMessage && callback != null) {
                callback.onResult(responsedMessage.getError(), responsedMessage.getErrorString(),
                        ((AlaGetRedPacketResponsedMessage) responsedMessage).redPacketResultData);
            }
        }
    };

    public RedPacketResultRequest(TbPageContext<?> pageContext, Callback callback) {
        this.pageContext = pageContext;
        this.callback = callback;
        // Tagged with the same unique id that requestResult sends under.
        snatchListener.setTag(pageContext.getUniqueId());
        snatchListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(snatchListener);
    }

    public void requestResult(long primaryRedPacketId, long liveId, String anchorId) {
        // Sent under the page's unique id, matching the listener's tag.
        HttpMessage message = new HttpMessage(1021130, pageContext.getUniqueId());
        message.addParam("primary_redpacket_id", primaryRedPacketId);
        message.addParam("live_id", liveId);
        message.addParam("anchor_id", anchorId);
        MessageManager.getInstance().sendMessage(message);
    }
}
