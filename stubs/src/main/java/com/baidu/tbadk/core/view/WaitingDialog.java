// Stands in for the host app's waiting dialog: a plain progress dialog with a tip.
package com.baidu.tbadk.core.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.baidu.tbadk.TbPageContext;

public class WaitingDialog {
    private final ProgressDialog dialog;

    public WaitingDialog(TbPageContext<?> pageContext) {
        dialog = new ProgressDialog(pageContext.getPageActivity());
    }

    public void setTipText(int resId) {
        dialog.setMessage(dialog.getContext().getString(resId));
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setDialogVisible(boolean visible) {
        if (visible && !dialog.isShowing()) {
            dialog.show();
        } else if (!visible && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
