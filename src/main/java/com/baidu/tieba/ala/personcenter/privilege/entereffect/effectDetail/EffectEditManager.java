/*
 * Sends the request that switches an entry effect on or off and reports the outcome to one
 * EditResultListener. The constructor registers the HTTP task and the response listener.
 * editEffect sends a request message, and the listener's onMessage passes either the requested
 * state or the server error string back to the caller. onDestroy unregisters the response
 * listener.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tieba.tbadkCore.task.TaskRegisterHelper;

/**
 * 负责请求编辑接口
 */

public class EffectEditManager {

    public EffectEditManager(EditResultListener editListener) {
        listener = editListener;
        // Registering here means that each instance registers the task again on construction.
        TaskRegisterHelper.registerHttpTask(1021136, "ala/live/updateUserEffectStatus", AlaEnterEffectEditHttpResMessage.class, true, true, true, true);
        mMessageListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mMessageListener);
    }

    private EditResultListener listener;

    /**
     * @param effectId   进场特效的id
     * @param isSelected 是否启用 true 启用
     */
    public void editEffect(String effectId, boolean isSelected) {
        AlaEnterEffectEditHttpReqMessage message = new AlaEnterEffectEditHttpReqMessage(effectId, isSelected);
        MessageManager.getInstance().sendMessage(message);
    }

    /**
     * Handles responses for the same command id that was registered in the constructor.
     */
    private HttpMessageListener mMessageListener = new HttpMessageListener(1021136) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage instanceof AlaEnterEffectEditHttpResMessage) {
                AlaEnterEffectEditHttpResMessage message = (AlaEnterEffectEditHttpResMessage) responsedMessage;
                // On success, the reported state comes from the original request rather than the
                // response, and nothing is reported if that request is of another type.
                if (message.getError() == 0) {
                    if (message.getOrginalMessage() instanceof AlaEnterEffectEditHttpReqMessage) {
                        if (listener != null) {
                            listener.onSelectChanged(((AlaEnterEffectEditHttpReqMessage) message.getOrginalMessage()).isSelected());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onEditError(message.getErrorString());
                    }
                }
            }
        }
    };

    /**
     * Undoes the registration done in the constructor and leaves the HTTP task registered.
     */
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(mMessageListener);
    }

    public interface EditResultListener {

        void onSelectChanged(boolean isSelected);

        void onEditError(String error);

    }
}
