package com.baidu.ala.im;

/**
 * Controls the IM panel: entering and leaving a group, plus its list and send views.
 */
public interface IVelvoNiaPanelController {
    void enterGroup(String str, String str2, String str3, String str4, String str5);

    IALaImMsgListPanelView getMsgListView();

    IALALiveTextView getSendView();

    void quitGroup();

    void setCreditStatus(int i);

    void setFromMaster(boolean z);
}
