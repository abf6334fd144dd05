// Stands in for the host app's dialog with a content view of the caller's (plain Dialog).
package com.baidu.tbadk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.tbadk.TbPageContext;

public class CustomAlertDialog {
    private final Dialog dialog;
    private final FrameLayout rootView;

    public CustomAlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new FrameLayout(context);
    }

    public void setContentView(View view) {
        rootView.removeAllViews();
        rootView.addView(view);
    }

    /** Size 1 is the host's wide dialog; the stand-in keeps the content's own size. */
    public void setContentViewSize(int size) {
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public CustomAlertDialog create(TbPageContext<?> pageContext) {
        dialog.setContentView(rootView);
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
