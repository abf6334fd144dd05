package com.baidu.ala.im;

import android.view.View;

/**
 * Text entry view. Text to send reaches the handler set through setMsHandler.
 */
public interface IALALiveTextView {

    public interface IALAImTextViewHandler {
        void onSendText(String str);
    }

    void clearText();

    View getView();

    void hide();

    void setEditText(String str);

    void setHintText(int i);

    void setMsHandler(IALAImTextViewHandler iVelvoNiaTextViewHandler);

    void setSendEnable(boolean enable);

    void show();
}
