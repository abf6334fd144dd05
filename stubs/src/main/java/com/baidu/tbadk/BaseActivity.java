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
import com.baidu.tbadk.core.view.NetRefreshView;
import com.baidu.tbadk.loading.LoadingView;

public class BaseActivity<T> extends Activity implements View.OnClickListener {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);
    private final LayoutInflate layoutInflate = new LayoutInflate();
    private LayoutMode layoutMode;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingView loadingView;
    private NetRefreshView netRefreshView;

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

    public void setSwipeBackEnabled(boolean enabled) {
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

    public void showLoadingView(View parent) {
        showLoadingView(parent, true);
    }

    public void showLoadingView(View parent, boolean coverAll) {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.attachView(parent, coverAll);
    }

    public void hideLoadingView(View parent) {
        if (loadingView != null) {
            loadingView.dettachView(parent);
        }
    }

    public void showNetRefreshView(View parent, String message, boolean fullScreen) {
        if (netRefreshView == null) {
            netRefreshView = new NetRefreshView(this, this::onNetRefreshButtonClicked);
        }
        netRefreshView.attachView(parent, message);
    }

    public void hideNetRefreshView(View parent) {
        if (netRefreshView != null) {
            netRefreshView.dettachView(parent);
        }
    }

    protected void onNetRefreshButtonClicked() {
    }

    public void closeActivity() {
        finish();
    }

    protected void onChangeSkinType(int skinType) {
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
