package com.baidu.ala.im;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tieba.ala.floatwindow.im.manager.ImMsgManager;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * The messages of the live room the user is in. The list and its filters are the float window's
 * ImMsgManager; this adds the room's own tips and the results of sending. destroy() unregisters
 * the listeners.
 */
public class ALALivingImModel extends ImMsgManager {
    private ALALivingImMsgHandler mHandler;

    public interface ALALivingImMsgHandler {
        void liveRoomMessageChanged(List<ChatMessage> list, boolean z);

        void liveSingleMessageReceived(ChatMessage chatMessage);

        void sendMessageResult(boolean success);
    }

    private CustomMessageListener mSendResultListener = new CustomMessageListener(2913044) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage.getData() instanceof Boolean && ALALivingImModel.this.mHandler != null) {
                ALALivingImModel.this.mHandler.sendMessageResult((Boolean) customResponsedMessage.getData());
            }
        }
    };

    /**
     * A model of the room with no handler: it keeps the room's messages and adds the room's tips.
     */
    public ALALivingImModel() {
        this(null);
    }

    public ALALivingImModel(ALALivingImMsgHandler handler) {
        super(handler);
        this.mHandler = handler;
        MessageManager.getInstance().registerListener(this.mSendResultListener);
    }

    /**
     * A message made here, such as a tip of the room's own controllers, goes to the room's
     * messages (2913037) like one received. objContent may be null, and the text is then the
     * content.
     */
    public void addMsg(int msgType, String content, JSONObject objContent) {
        ALAGroupChatMessage message = new ALAGroupChatMessage();
        message.setMsgType(msgType);
        message.setContent(content);
        message.setObjContent(objContent);
        message.setTime(System.currentTimeMillis() / 1000);
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<ChatMessage>(2913037, message));
    }

    @Override
    public void destroy() {
        MessageManager.getInstance().unRegisterListener(this.mSendResultListener);
        this.mHandler = null;
        super.destroy();
    }
}
