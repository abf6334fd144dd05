// Stands in for the host app's base fragment: a support Fragment that shares its activity's page context, knows
// whether it is the primary (shown) page, and lays the loading and error overlays over a view.
package com.baidu.tbadk.core;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.loading.RefreshView;

public class BaseFragment extends Fragment {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    private boolean primary;
    private boolean lazyLoaded;
    private LoadingView loadingView;
    protected RefreshView mRefreshView;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TbPageContext getPageContext() {
        if (getActivity() instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) getActivity()).getPageContext();
        }
        return getActivity() == null ? null : new TbPageContext<>(this, getActivity(), uniqueId);
    }

    public BaseFragmentActivity getBaseFragmentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public boolean isPrimary() {
        return primary;
    }

    /** The page's host tells whether it is shown; the first time it is, the page loads lazily. */
    public void setPrimary(boolean primary) {
        this.primary = primary;
        onPrimary();
        if (primary && !lazyLoaded && isAdded()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** Whether the fragment is on screen. */
    public boolean isShow() {
        return isResumed() && isVisible();
    }

    public void onPrimary() {
    }

    public void onLazyLoad() {
    }

    public void onChangeSkinType(int skinType) {
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void showToast(String text) {
        if (getActivity() != null && text != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoadingView(View view) {
        if (loadingView == null && getActivity() != null) {
            loadingView = new LoadingView(getActivity());
        }
        if (loadingView != null && view != null) {
            loadingView.attachView(view, false);
        }
    }

    public void hideLoadingView(View view) {
        if (loadingView != null) {
            loadingView.dettachView(view);
            loadingView = null;
        }
    }

    /** The error overlay with the message; its retry button calls onNetRefreshButtonClicked. */
    public void showNetRefreshView(View view, String message, boolean fullScreen) {
        if (mRefreshView == null) {
            mRefreshView = new RefreshView(getActivity(), v -> onNetRefreshButtonClicked());
        }
        mRefreshView.setTitle(message);
        mRefreshView.attachView(view);
    }

    public void hideNetRefreshView(View view) {
        if (mRefreshView != null) {
            mRefreshView.dettachView(view);
        }
    }

    /** The host lowers the failure picture to its default place; the stand-in's overlay has none. */
    public void setNetRefreshViewEmotionDefMarginTop() {
    }

    protected void onNetRefreshButtonClicked() {
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }
}
