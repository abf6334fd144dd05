// Stands in for the host app's alert dialog: a plain Android AlertDialog with a message and two buttons.
package com.baidu.tbadk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.tbadk.TbPageContext;

public class BdAlertDialog {
    private final Activity activity;
    private int messageId;
    private int positiveTextId;
    private int negativeTextId;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private AlertDialog dialog;

    public interface OnClickListener {
        void onClick(BdAlertDialog dialog);
    }

    public BdAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public BdAlertDialog setMessageId(int messageId) {
        this.messageId = messageId;
        return this;
    }

    public BdAlertDialog setPositiveButton(int textId, OnClickListener listener) {
        this.positiveTextId = textId;
        this.positiveListener = listener;
        return this;
    }

    public BdAlertDialog setNegativeButton(int textId, OnClickListener listener) {
        this.negativeTextId = textId;
        this.negativeListener = listener;
        return this;
    }

    public BdAlertDialog create(TbPageContext<?> pageContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(messageId);
        if (positiveListener != null) {
            builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    positiveListener.onClick(BdAlertDialog.this);
                }
            });
        }
        if (negativeListener != null) {
            builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    negativeListener.onClick(BdAlertDialog.this);
                }
            });
        }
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
