/*
 * Sets the switch held by UpdateSwitchPushModel to ON when the current user successfully follows
 * the room's target user. The attention listener for command 2001115 is registered on the page
 * context in attach and removed through MessageManager in detach. setTargetUid must supply the uid
 * that incoming events are matched against. The switch model is created on the first matching
 * event and reused after that.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.models.UpdateSwitchPushModel;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;

public class AttentionSwitchController extends LiveRoomComponent {
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor tags it.
     */
    private CustomMessageListener mAttentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage instanceof UpdateAttentionMessage) {
                UpdateAttentionMessage updateAttentionMessage = (UpdateAttentionMessage) responsedMessage;
                UpdateAttentionMessage.AttentionData data = updateAttentionMessage.getData();
                // Only a successful follow reaches the switch; an unfollow or a failed request is
                // ignored. TextUtils.equals also returns true when both uids are null.
                if (data != null && data.isAttention && data.isSuccess && TextUtils.equals(data.toUid, targetUid)) {
                    if (switchModel == null) {
                        switchModel = new UpdateSwitchPushModel(getPageContext());
                    }
                    switchModel.updateSwitch(BdSwitchView.SwitchState.ON, "", 2);
                }
            }
        }
    };
    private UpdateSwitchPushModel switchModel;
    private String targetUid;

    public AttentionSwitchController(TbPageContext context) {
        super(context);
        mAttentionListener.setTag(context.getUniqueId());
        mAttentionListener.setSelfListener(true);
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        getPageContext().registerListener(mAttentionListener);
    }

    @Override
    public void detach() {
        super.detach();
        // The listener is removed through the global MessageManager, not through the page context
        // that registered it in attach.
        MessageManager.getInstance().unRegisterListener(mAttentionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTargetUid(String uid) {
        targetUid = uid;
    }
}
