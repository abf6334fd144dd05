/*
 * Sends message 2002001 with an AlaPersonCardActivityConfig built from a user id and an optional
 * live id. Each call sends exactly one message, and the page context is the only state kept.
 */
package com.baidu.tieba.ala.liveroom.profile;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;

/** Opens the person card of a user of the room (2002001). */
public class UserProfileController {
    private final TbPageContext pageContext;

    public UserProfileController(TbPageContext pageContext) {
        this.pageContext = pageContext;
    }

    public void showUserProfile(String userId) {
        // Goes through the same config with a null live id.
        showUserProfileWithLive(userId, null);
    }

    public void showUserProfileWithLive(String userId, String liveId) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaPersonCardActivityConfig(pageContext.getPageActivity(), userId,
                null, null, 0, 0, null, null, 0, 0, 0, 0, null, liveId, false, userId, null)));
    }
}
