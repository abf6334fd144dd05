// Stands in for the host app's alert dialog: a message with a positive and a negative button (plain AlertDialog).
package com.baidu.tbadk.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.tbadk.TbPageContext;

public class TbAlertDialog {
    public interface OnButtonClickListener {
        void onClick(TbAlertDialog dialog);
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public TbAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setMessageId(int messageId) {
        builder.setMessage(messageId);
    }

    public void setPositiveButton(int textId, OnButtonClickListener listener) {
        builder.setPositiveButton(textId, (d, which) -> listener.onClick(this));
    }

    public void setNegativeButton(int textId, OnButtonClickListener listener) {
        builder.setNegativeButton(textId, (d, which) -> listener.onClick(this));
    }

    public TbAlertDialog create(TbPageContext<?> pageContext) {
        dialog = builder.create();
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
