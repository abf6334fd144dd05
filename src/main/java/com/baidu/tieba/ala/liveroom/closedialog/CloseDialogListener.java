package com.baidu.tieba.ala.liveroom.closedialog;

/** The two buttons of the close dialog; each hands back the tag the dialog's data gave it. */
public interface CloseDialogListener {
    void onLeftButtonClick(Object tag);

    void onRightButtonClick(Object tag);
}
