// Stands in for the host app's alert dialog: a plain Android AlertDialog with a message and two buttons.
package com.baidu.tbadk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.tbadk.TbPageContext;

public class TbAlertDialog {
    public interface OnButtonClickListener {
        void onClick(TbAlertDialog dialog);
    }

    private final Activity activity;
    private AlertDialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int messageId;
    private int positiveId;
    private int negativeId;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;

    public TbAlertDialog(Activity activity) {
        this.activity = activity;
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoNight(boolean autoNight) {
    }

    /** The host's dialog styles are not part of the stand-in: every dialog is the plain one. */
    public void setDialogStyle(int style) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setPositiveButton(int textId, OnButtonClickListener listener) {
        this.positiveId = textId;
        this.positiveListener = listener;
    }

    public void setNegativeButton(int textId, OnButtonClickListener listener) {
        this.negativeId = textId;
        this.negativeListener = listener;
    }

    public TbAlertDialog create(TbPageContext<?> pageContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        if (positiveId != 0) {
            builder.setPositiveButton(positiveId, (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                }
            });
        }
        if (negativeId != 0) {
            builder.setNegativeButton(negativeId, (d, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(this);
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public void show() {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
