/*
 * Contract for a live-room text input view: show or hide it, set its text and hint, toggle
 * sending, and report sent text through a handler.
 */
package com.baidu.ala.im;

import android.view.View;

public interface IALALiveTextView {

    public interface IALAImTextViewHandler {
        void onSendText(String text);
    }

    void clearText();

    View getView();

    void hide();

    void setEditText(String text);

    void setHintText(int resId);

    void setMsHandler(IALAImTextViewHandler handler);

    void setSendEnable(boolean enable);

    void show();
}
