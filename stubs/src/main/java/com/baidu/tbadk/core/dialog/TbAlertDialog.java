// Stands in for the host app's alert dialog: a plain AlertDialog built from the title, message and buttons given.
package com.baidu.tbadk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.tbadk.TbPageContext;

public class TbAlertDialog {
    public interface OnButtonClickListener {
        void onClick(TbAlertDialog dialog);
    }

    private final Activity activity;
    private String title;
    private String message;
    private String positiveText;
    private OnButtonClickListener positiveListener;
    private AlertDialog dialog;

    public TbAlertDialog(Activity activity) {
        this.activity = activity;
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoNight(boolean autoNight) {
    }

    public TbAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TbAlertDialog setMessageId(int messageId) {
        this.message = activity.getString(messageId);
        return this;
    }

    public TbAlertDialog setPositiveButton(int textId, OnButtonClickListener listener) {
        positiveText = activity.getString(textId);
        positiveListener = listener;
        return this;
    }

    public TbAlertDialog create(TbPageContext<?> pageContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                }
            });
        }
        dialog = builder.create();
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
