// Stands in for the host app's popup dialog: a plain Android dialog showing the given content view.
package com.baidu.tieba.pb.interactionpopupwindow;

import android.app.Dialog;
import android.view.View;

import com.baidu.tbadk.TbPageContext;

public class InteractionPopupDialog {
    private final Dialog dialog;

    public InteractionPopupDialog(TbPageContext<?> pageContext, View contentView) {
        this.dialog = new Dialog(pageContext.getPageActivity());
        this.dialog.setContentView(contentView);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
