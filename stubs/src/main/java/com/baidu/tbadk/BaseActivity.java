// Stands in for the host app's base activity: a plain Activity with a page context whose tag marks the page's
// listeners and messages (dropped when it is destroyed), toasts, a loading dialog and soft keyboard helpers.
// The stand-in has one skin, so onChangeSkinType is never called.
package com.baidu.tbadk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.tbadk.core.view.WaitingDialog;

public abstract class BaseActivity<T> extends Activity {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    private final LayoutMode layoutMode = new LayoutMode();
    private TbPageContext<T> pageContext;
    private WaitingDialog loadingDialog;

    /** The host's day and night modes of a page's views; one mode here. */
    public static class LayoutMode {
        private boolean nightMode;

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
        }

        public void onModeChanged(View root) {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        pageContext = new TbPageContext<>((T) this, this, uniqueId);
        super.onCreate(savedInstanceState);
    }

    public TbPageContext<T> getPageContext() {
        return pageContext;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public Activity getActivity() {
        return this;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    /** The host's swipe-back frame is not part of the stand-in. */
    public void setSwipeBackEnabled(boolean enabled) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String tip, DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(pageContext);
        }
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.setDialogVisible(true);
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.setDialogVisible(false);
        }
    }

    public void ShowSoftKeyPad(InputMethodManager imm, View view) {
        if (imm != null && view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void ShowSoftKeyPadDelay(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowSoftKeyPad((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), view);
            }
        }, 200);
    }

    public void HidenSoftKeyPad(InputMethodManager imm, View view) {
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The host watches the layout to tell the page when the keyboard opens; no page here asks. */
    public void addGlobalLayoutListener() {
    }

    public void adjustResizeForSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected void onChangeSkinType(int skinType) {
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }
}
