package com.baidu.ala.im;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.im.view.ALALiveImMsgListPanelView;
import com.baidu.ala.im.view.ALALiveTextView;
import com.baidu.ala.utils.AlaEnterEffectHelper;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * The IM panel of a live room (task 2913039): the room's messages in a list, an enter banner for
 * users with a privilege, and the send box, whose text goes out as 2913043.
 */
public class VelvoNiaPanelController implements IVelvoNiaPanelController {
    private final ALALiveImMsgListPanelView mMsgListView;
    private final ALALiveTextView mSendView;
    private ALALivingImModel mImModel;
    private int mCreditStatus;
    private boolean mFromMaster;

    private final ALALivingImModel.ALALivingImMsgHandler mMsgHandler = new ALALivingImModel.ALALivingImMsgHandler() {
        @Override
        public void liveRoomMessageChanged(List<ChatMessage> list, boolean z) {
            VelvoNiaPanelController.this.mMsgListView.setMsgData(list);
        }

        @Override
        public void liveSingleMessageReceived(ChatMessage chatMessage) {
            // An entry of a user with an enter privilege also plays the banner.
            if (isEnterLiveMessage(chatMessage) && AlaEnterEffectHelper.getShowEffectPriorityType(chatMessage) > 0) {
                VelvoNiaPanelController.this.mMsgListView.addEnterMessage(chatMessage);
            }
        }

        /** Sent: the box is cleared for the next line; failed: the text stays to send again. */
        @Override
        public void sendMessageResult(boolean success) {
            if (success) {
                VelvoNiaPanelController.this.mSendView.clearText();
            } else {
                VelvoNiaPanelController.this.mSendView.setSendEnable(true);
            }
        }
    };

    public VelvoNiaPanelController(Context context) {
        this.mMsgListView = new ALALiveImMsgListPanelView(context);
        this.mSendView = new ALALiveTextView(context);
        this.mSendView.setMsHandler(new IALALiveTextView.IALAImTextViewHandler() {
            @Override
            public void onSendText(String text) {
                MessageManager.getInstance().sendMessage(new CustomMessage<>(2913043, text));
            }
        });
        this.mImModel = new ALALivingImModel(this.mMsgHandler);
    }

    private static boolean isEnterLiveMessage(ChatMessage chatMessage) {
        if (chatMessage.getMsgType() != 12 && chatMessage.getMsgType() != 13) {
            return false;
        }
        JSONObject content = chatMessage.getObjContent() instanceof JSONObject ? (JSONObject) chatMessage.getObjContent() : null;
        return content != null && "enter_live".equals(content.optString("content_type"));
    }

    /**
     * Enters the room's group: its messages are sent to it from now on. The ids come as the room
     * holds them (group, last message, host, live, app).
     */
    @Override
    public void enterGroup(String groupId, String lastMsgId, String hostUserId, String liveId, String appId) {
        if (this.mImModel == null) {
            this.mImModel = new ALALivingImModel(this.mMsgHandler);
        }
        VelvoNiaStatic.enterGroup(this, groupId, liveId);
    }

    @Override
    public IALaImMsgListPanelView getMsgListView() {
        return this.mMsgListView;
    }

    @Override
    public IALALiveTextView getSendView() {
        return this.mSendView;
    }

    /**
     * Leaves the group: the panel stops taking messages until the next enterGroup.
     */
    @Override
    public void quitGroup() {
        VelvoNiaStatic.quitGroup(this);
        this.mMsgListView.release();
        if (this.mImModel != null) {
            this.mImModel.destroy();
            this.mImModel = null;
        }
    }

    @Override
    public void setCreditStatus(int creditStatus) {
        this.mCreditStatus = creditStatus;
    }

    @Override
    public void setFromMaster(boolean fromMaster) {
        this.mFromMaster = fromMaster;
    }
}
