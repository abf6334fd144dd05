// Stands in for the host app's base activity: a support FragmentActivity with a page context whose tag marks the
// listeners of the page (dropped when it is destroyed), toasts, and the loading and "load failed" views of a page.
package com.baidu.tbadk;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.core.view.NetRefreshView;
import com.baidu.tbadk.loading.LoadingView;

public class BaseActivity<T> extends FragmentActivity implements View.OnClickListener {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingView loadingView;
    private NetRefreshView netRefreshView;

    public TbPageContext<T> getPageContext() {
        return pageContext;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public BaseActivity<T> getActivity() {
        return this;
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    @Override
    public void onClick(View view) {
    }

    protected void onChangeSkinType(int skinType) {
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

    protected void adjustResizeForSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected void onKeyboardVisibilityChanged(boolean isVisible) {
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

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
