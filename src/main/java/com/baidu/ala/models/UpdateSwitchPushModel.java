package com.baidu.ala.models;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Turns the push of a followed user's lives on or off (ALA_UPDATE_SWITCH_PUSH_URL). type 2: the switch
 * of the user just followed (no user id: the server takes the last followed one).
 */
public class UpdateSwitchPushModel {
    public static final int CMD_SWITCH_PUSH = 1021169;
    private final BdUniqueId tag;

    public static class SwitchPushResponse extends JsonHttpResponsedMessage {
        public SwitchPushResponse() {
            super(CMD_SWITCH_PUSH);
        }
    }

    public UpdateSwitchPushModel(TbPageContext pageContext) {
        tag = pageContext.getUniqueId();
        if (MessageManager.getInstance().findTask(CMD_SWITCH_PUSH) == null) {
            TbHttpMessageTask task = new TbHttpMessageTask(CMD_SWITCH_PUSH, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_UPDATE_SWITCH_PUSH_URL);
            task.setIsNeedLogin(true);
            task.setResponsedClass(SwitchPushResponse.class);
            MessageManager.getInstance().registerTask(task);
        }
    }

    public void updateSwitch(BdSwitchView.SwitchState state, String userId, int type) {
        HttpMessage message = new HttpMessage(CMD_SWITCH_PUSH);
        message.addParam("switch", state == BdSwitchView.SwitchState.ON ? 1 : 0);
        message.addParam("user_id", userId);
        message.addParam("type", type);
        message.setTag(tag);
        MessageManager.getInstance().sendMessage(message);
    }
}
