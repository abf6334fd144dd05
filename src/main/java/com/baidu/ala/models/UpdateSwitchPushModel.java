/*
 * Turns live pushes on or off, for one anchor or for all of them. The constructor registers an
 * HTTP task for each of the two commands, both needing login and decoded as plain JSON replies. It
 * also registers one listener for both commands. updateSwitch sends a SwitchMessage that carries
 * the requested state and type. The listener reads them back from the reply's original message to
 * report success, or passes on the error string. Call onDestroy to stop listening.
 */
package com.baidu.ala.models;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Turns live pushes on or off: type 1 for one anchor (1021815, ALA_UPDATE_SWITCH_PUSH_URL), type 2 all of them
 * (1021816, ALA_UPDATE_GLOBAL_SWITCH_PUSH_URL). The switch value sent is 1 for on and 2 for off.
 */
public class UpdateSwitchPushModel extends BdBaseModel {
    /**
     * onLoadSuccess gets the state and type that were requested, not values read from the reply.
     */
    public interface OnUpdateSwitchPushCallBack {
        void onLoadSuccess(BdSwitchView.SwitchState state, int type);

        void onLoadFailed(String errMsg);
    }

    private OnUpdateSwitchPushCallBack callBack;

    public UpdateSwitchPushModel(TbPageContext<?> pageContext) {
        super(pageContext);
        registerTask(1021815, AlaConfig.ALA_UPDATE_SWITCH_PUSH_URL);
        registerTask(1021816, AlaConfig.ALA_UPDATE_GLOBAL_SWITCH_PUSH_URL);
        // One self listener, registered for 1021815 through the model and for 1021816 directly, so
        // replies to either command reach the same code.
        HttpMessageListener listener = new HttpMessageListener(1021815) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // Replies without a callback, or whose request was not a SwitchMessage, are
                // dropped, since the state and type come from that request.
                if (callBack == null || !(responsedMessage.getOrginalMessage() instanceof SwitchMessage)) {
                    return;
                }
                SwitchMessage request = (SwitchMessage) responsedMessage.getOrginalMessage();
                // For example, updateSwitch(OFF, "5", 1) that succeeds calls onLoadSuccess(OFF,
                // 1). A non-zero error instead calls onLoadFailed with the server's error string.
                if (responsedMessage.getError() == 0) {
                    callBack.onLoadSuccess(request.state, request.type);
                } else {
                    callBack.onLoadFailed(responsedMessage.getErrorString());
                }
            }
        };
        listener.setSelfListener(true);
        registerListener(listener);
        MessageManager.getInstance().registerListener(1021816, listener);
    }

    /**
     * Each task maps a cmd to the server address plus the path. It needs login and decodes the
     * reply as a plain JsonHttpResponsedMessage.
     */
    private static void registerTask(int cmd, String path) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setResponsedClass(JsonHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(task);
    }

    public void setCallBack(OnUpdateSwitchPushCallBack callBack) {
        this.callBack = callBack;
    }

    public void updateSwitch(BdSwitchView.SwitchState state, String userId, int type) {
        sendMessage(new SwitchMessage(state, userId, type));
    }

    /**
     * Cancels pending requests and unregisters the listeners under this model's unique id, after
     * which the callback is no longer called.
     */
    public void onDestroy() {
        cancelMessage();
        MessageManager.getInstance().unRegisterListener(getUniqueId());
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return true;
    }

    /**
     * Keeps the requested state and type on the request so the reply handler can report them back.
     */
    private static class SwitchMessage extends HttpMessage {
        final BdSwitchView.SwitchState state;
        final int type;

        SwitchMessage(BdSwitchView.SwitchState state, String userId, int type) {
            // Type 1 selects the one-anchor command. Any other type, not only 2, selects the
            // global one.
            super(type == 1 ? 1021815 : 1021816);
            this.state = state;
            this.type = type;
            // user_id is left out when null.
            if (userId != null) {
                addParam("user_id", userId);
            }
            // Any state other than ON is sent as 2, so ON gives switch=1 and OFF gives switch=2.
            addParam("switch", state == BdSwitchView.SwitchState.ON ? 1 : 2);
        }
    }
}
