package com.baidu.ala.im;

import android.view.View;

import java.util.List;

/** The message list of a room's IM panel. */
public interface IALaImMsgListPanelView {
    View getView();

    void setMsgData(List<?> messages);

    void setKeyboardVisibilityChanged(boolean isVisible);
}
