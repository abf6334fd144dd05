// Stands in for the host app's alert dialog: a plain AlertDialog with a title, a message and two buttons.
package com.baidu.tbadk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.tbadk.TbPageContext;

public class TbAlertDialog {
    public interface OnButtonClickListener {
        void onClick(TbAlertDialog dialog);
    }

    private final Activity activity;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private boolean canceledOnTouchOutside = true;

    public TbAlertDialog(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
    }

    public TbAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public TbAlertDialog setTitleId(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public TbAlertDialog setMessageId(int resId) {
        builder.setMessage(resId);
        return this;
    }

    public TbAlertDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public TbAlertDialog setPositiveButton(int resId, OnButtonClickListener listener) {
        return setPositiveButton(activity.getString(resId), listener);
    }

    public TbAlertDialog setPositiveButton(String text, OnButtonClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public TbAlertDialog setNegativeButton(int resId, OnButtonClickListener listener) {
        return setNegativeButton(activity.getString(resId), listener);
    }

    public TbAlertDialog setNegativeButton(String text, OnButtonClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    public TbAlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public TbAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** Night skin, centred texts and the host's dialog styles are not part of the stand-in. */
    public TbAlertDialog setAutoNight(boolean autoNight) {
        return this;
    }

    public void setDialogStyle(int style) {
    }

    public void setTitleShowCenter(boolean center) {
    }

    public TbAlertDialog setMessageShowCenter(boolean center) {
        return this;
    }

    public TbAlertDialog create(TbPageContext<?> pageContext) {
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public TbAlertDialog show() {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private DialogInterface.OnClickListener click(OnButtonClickListener listener) {
        return (d, which) -> {
            if (listener != null) {
                listener.onClick(this);
            }
        };
    }
}
