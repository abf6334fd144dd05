// Stands in for the host app's base activity: a plain Activity with a page context whose tag marks the page's
// listeners (all dropped when it is destroyed), toasts, and the host's layout mode (recorded, not applied).
package com.baidu.tbadk;

import android.app.Activity;
import android.view.WindowManager;
import android.view.View;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.core.LayoutMode;

public class BaseActivity<T> extends Activity {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);
    private final LayoutInflate layoutInflate = new LayoutInflate();
    private LayoutMode layoutMode;
    private LoadingView loadingView;
    private boolean swipeBackEnabled = true;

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

    /** The host's swipe-back frame is not part of the stand-in. */
    public void setIsAddSwipeBackLayout(boolean isAddSwipeBackLayout) {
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

    public void onKeyboardVisibilityChanged(boolean isVisible) {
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

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }

    /** The host calls it when the skin changes; the stand-in keeps one skin. */
    protected void onChangeSkinType(int skinType) {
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

    protected void onNetRefreshButtonClicked() {
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }
}
