/*
 * Wraps one lazily built Dialog, pinned to the bottom of the screen at full width and PANEL_HEIGHT
 * high. It also keeps the id of the picked gift and a count of sends. show builds the dialog on
 * first use and reuses it afterwards. reset clears the pick and the count and dismisses the dialog
 * if it is showing.
 */
package com.baidu.tieba.ala.liveroom.giftpanel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.tbadk.TbPageContext;

/** The gift panel of a room, a dialog at the bottom of the screen; it keeps the gift picked in it. */
public class GiftPanelDialog {
    /**
     * This is a pixel height passed straight to the window layout; it is not converted from dp.
     */
    public static final int PANEL_HEIGHT = 600;
    private final TbPageContext pageContext;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    private String selectedGiftId;
    private int sentCount;

    public GiftPanelDialog(TbPageContext pageContext) {
        this.pageContext = pageContext;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        // A listener set before the first show is kept in the field and applied when the dialog is
        // built. One set afterwards goes straight to the existing dialog.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(pageContext.getPageActivity());
            dialog.setOnDismissListener(dismissListener);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, PANEL_HEIGHT);
        }
        dialog.show();
    }

    public boolean isShowing() {
        // This is false before the first show, because no dialog exists yet.
        return dialog != null && dialog.isShowing();
    }

    public void selectGift(String giftId) {
        selectedGiftId = giftId;
    }

    public String getSelectedGiftId() {
        return selectedGiftId;
    }

    /** A gift was sent from the panel. */
    public void onGiftSent() {
        sentCount++;
    }

    public void reset() {
        selectedGiftId = null;
        sentCount = 0;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
