// Stands in for the host app's base activity: a support FragmentActivity with a page context whose tag marks the
// page's listeners and messages (dropped on destroy), the skin callback and the loading and net-refresh overlays.
package com.baidu.tbadk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.loading.LoadingView;

public class BaseActivity<T> extends FragmentActivity {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);
    private LoadingView loadingView;
    private boolean swipeBackEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    public TbPageContext<T> getPageContext() {
        return pageContext;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    protected void onChangeSkinType(int skinType) {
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

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }
}
