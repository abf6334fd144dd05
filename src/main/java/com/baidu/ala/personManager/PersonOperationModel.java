/*
 * Sends actions on one user of a live and toasts how each ended. The constructor registers one
 * self listener per command, and every request goes out through send with the same tag, so the
 * listeners answer only this model's requests. Each listener shows the server's error string, or a
 * done message on success. onDestroy removes all three listeners by that tag.
 */
package com.baidu.ala.personManager;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

/**
 * What the anchor or an admin of a live does to one of its users: make them an admin (1021808), take that back
 * (1021059) or forbid them to chat in the live (1021809). The user is told how each request ended.
 */
public class PersonOperationModel {
    private final TbPageContext<?> pageContext;
    /**
     * One tag ties the requests to their listeners and lets onDestroy remove all of them at once.
     */
    private final BdUniqueId tag = BdUniqueId.gen();

    public PersonOperationModel(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        // Each new model registers its own three listeners, so each one needs its own onDestroy.
        for (int cmd : new int[]{1021808, 1021059, 1021809}) {
            HttpMessageListener listener = new HttpMessageListener(cmd) {
                @Override
                public void onMessage(HttpResponsedMessage responsedMessage) {
                    // A non-zero error shows the server's error text. Error 0 shows the
                    // ala_person_operation_done string.
                    pageContext.showToast(responsedMessage.getError() != 0 ? responsedMessage.getErrorString()
                            : pageContext.getString(R.string.ala_person_operation_done));
                }
            };
            listener.setTag(tag);
            listener.setSelfListener(true);
            MessageManager.getInstance().registerListener(listener);
        }
    }

    public void appointAdmin(String userId, String liveId) {
        HttpMessage message = new HttpMessage(1021808);
        message.addParam("admin_id", userId);
        message.addParam("live_id", liveId);
        send(message);
    }

    public void fireAdmin(String userId, String liveId) {
        // The request is built by AlaFireAdminRequestMessage, which is given the app's current tbs
        // along with the user and live.
        send(new AlaFireAdminRequestMessage(userId, liveId, TbadkCoreApplication.getInst().getTbs()));
    }

    public void forbid(String userId, String liveId, String groupId) {
        HttpMessage message = new HttpMessage(1021809);
        message.addParam("user_id", userId);
        message.addParam("live_id", liveId);
        message.addParam("group_id", groupId);
        send(message);
    }

    private void send(HttpMessage message) {
        // Without this tag, the self listeners would not take the reply and no toast would show.
        message.setTag(tag);
        MessageManager.getInstance().sendMessage(message);
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(tag);
    }
}
