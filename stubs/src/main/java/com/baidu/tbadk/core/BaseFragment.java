// Stands in for the host app's base fragment: a support Fragment that shares its activity's page context, with
// toasts and the loading and "load failed" views of a page.
package com.baidu.tbadk.core;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.NetRefreshView;
import com.baidu.tbadk.loading.LoadingView;

public class BaseFragment extends Fragment {
    private LoadingView loadingView;
    private NetRefreshView netRefreshView;

    public TbPageContext<BaseFragmentActivity> getPageContext() {
        return ((BaseFragmentActivity) getActivity()).getPageContext();
    }

    public BaseFragmentActivity getBaseFragmentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    public BdUniqueId getUniqueId() {
        return getPageContext().getUniqueId();
    }

    public void registerListener(MessageListener<?> listener) {
        getBaseFragmentActivity().registerListener(listener);
    }

    /** Whether the fragment is on screen. */
    public boolean isShow() {
        return isResumed() && isVisible();
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoadingView(View parent) {
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());
        }
        loadingView.attachView(parent);
    }

    public void hideLoadingView(View parent) {
        if (loadingView != null) {
            loadingView.dettachView(parent);
        }
    }

    public void showNetRefreshView(View parent, String message, boolean fullScreen) {
        if (netRefreshView == null) {
            netRefreshView = new NetRefreshView(getActivity(), this::onNetRefreshButtonClicked);
        }
        netRefreshView.attachView(parent, message);
    }

    public void hideNetRefreshView(View parent) {
        if (netRefreshView != null) {
            netRefreshView.dettachView(parent);
        }
    }

    /** The host lowers the failure picture to its default place; the stand-in's view has none. */
    public void setNetRefreshViewEmotionDefMarginTop() {
    }

    protected void onNetRefreshButtonClicked() {
    }

    public void onPrimary() {
    }

    public void onChangeSkinType(int skinType) {
    }
}
