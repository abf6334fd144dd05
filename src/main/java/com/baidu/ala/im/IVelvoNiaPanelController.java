/*
 * Controls a live-room chat panel: entering and quitting a group, exposing its message list and
 * send views, and setting status flags.
 */
package com.baidu.ala.im;

public interface IVelvoNiaPanelController {
    void enterGroup(String groupId, String lastMsgId, String hostUserId, String liveId, String appId);

    IALaImMsgListPanelView getMsgListView();

    IALALiveTextView getSendView();

    void quitGroup();

    void setCreditStatus(int creditStatus);

    void setFromMaster(boolean fromMaster);
}
