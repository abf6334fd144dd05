// Stands in for the host app's base activity: a BaseFragmentActivity with toasts, a loading view over a given view, a
// loading dialog, and the skin applied once the page is created.
package com.baidu.tbadk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.LayoutMode;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.loading.LoadingView;

public abstract class BaseActivity<T> extends BaseFragmentActivity {
    private LoadingView loadingView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }

    /** The host calls it when the soft keyboard opens or closes. */
    protected void onKeyboardVisibilityChanged(boolean isOpen) {
    }

    /** The host's immersive status bar is not part of the stand-in. */
    public void setUseStyleImmersiveSticky(boolean use) {
    }

    public LayoutMode getLayoutMode() {
        return getPageContext().getLayoutMode();
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView(View view) {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.attachView(view, false);
    }

    public void hideLoadingView(View view) {
        if (loadingView != null) {
            loadingView.dettachView(view);
        }
    }

    public void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener) {
        loadingDialog = ProgressDialog.show(this, "", text, true, true, cancelListener);
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
