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
    private String message;
    private String positiveText;
    private String negativeText;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public TbAlertDialog(Activity activity) {
        this.activity = activity;
    }

    /** The host's night theme is not part of the stand-in. */
    public TbAlertDialog setAutoNight(boolean autoNight) {
        return this;
    }

    public TbAlertDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TbAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** Plain Android centres nothing; kept for the callers. */
    public TbAlertDialog setMessageShowCenter(boolean center) {
        return this;
    }

    public TbAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TbAlertDialog setPositiveButton(String text, OnButtonClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public TbAlertDialog setPositiveButton(int textId, OnButtonClickListener listener) {
        return setPositiveButton(activity.getString(textId), listener);
    }

    public TbAlertDialog setNegativeButton(int textId, OnButtonClickListener listener) {
        return setNegativeButton(activity.getString(textId), listener);
    }

    public TbAlertDialog setNegativeButton(String text, OnButtonClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public TbAlertDialog create(TbPageContext<?> pageContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> click(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> click(negativeListener));
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    private void click(OnButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public TbAlertDialog show() {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
