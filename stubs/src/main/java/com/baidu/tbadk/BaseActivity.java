// Stands in for the host app's base activity: a plain Activity with a page context whose tag marks the page's
// listeners (all dropped when it is destroyed), toasts, the loading and "load failed" views of a page, and the host's
// layout mode (recorded, not applied).
package com.baidu.tbadk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.core.LayoutMode;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.loading.RefreshView;

public class BaseActivity<T> extends Activity implements View.OnClickListener {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);
    private final LayoutInflate layoutInflate = new LayoutInflate();
    private LayoutMode layoutMode;
    private LoadingView loadingView;
    private boolean swipeBackEnabled = true;
    private WaitingDialog loadingDialog;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshView refreshView;

    /** The host's inflater hook: it takes the layout mode that inflated views follow. */
    public static class LayoutInflate {
        private LayoutMode layoutMode;

        public void a(LayoutMode layoutMode) {
            this.layoutMode = layoutMode;
        }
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

    /** The host's swipe-back frame and immersive status bar are not part of the stand-in. */
    public void setIsAddSwipeBackLayout(boolean isAddSwipeBackLayout) {
    }

    public LayoutMode getLayoutMode() {
        if (layoutMode == null) {
            layoutMode = new LayoutMode();
        }
        return layoutMode;
    }

    public void setSwipeBackIsSupportNight(boolean supportNight) {
    }

    public boolean isUseStyleImmersiveSticky() {
        return false;
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public LayoutInflate getLayoutInflate() {
        return layoutInflate;
    }

    public void adjustResizeForSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected void onKeyboardVisibilityChanged(boolean isVisible) {
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text, boolean isShort) {
        Toast.makeText(this, text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void onClick(View view) {
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The host calls it when the skin changes; the stand-in keeps one skin. */
    protected void onChangeSkinType(int skinType) {
    }

    public void showLoadingView(View view) {
        showLoadingView(view, true);
    }

    public void showLoadingView(View view, boolean dimBackground) {
        showLoadingView(view, dimBackground, 0);
    }

    public void showLoadingView(View view, boolean dimBackground, int topMargin) {
        if (loadingView == null) {
            loadingView = new LoadingView(this, topMargin);
        }
        loadingView.attachView(view, dimBackground);
    }

    public void hideLoadingView(View view) {
        if (loadingView != null) {
            loadingView.dettachView(view);
            loadingView = null;
        }
    }

    /** The error overlay with the message; its retry button calls onNetRefreshButtonClicked. */
    public void showNetRefreshView(View view, String message, boolean fullScreen) {
        if (refreshView == null) {
            refreshView = new RefreshView(this, v -> onNetRefreshButtonClicked());
        }
        refreshView.setTitle(message);
        refreshView.attachView(view);
    }

    public void hideNetRefreshView(View view) {
        if (refreshView != null) {
            refreshView.dettachView(view);
        }
    }

    protected void onNetRefreshButtonClicked() {
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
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

    /** The host watches the layout to tell the page when the keyboard opens; onKeyboardVisibilityChanged is not called. */
    protected void addGlobalLayoutListener() {
    }
}
