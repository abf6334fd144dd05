// Stands in for the host app's base fragment activity: a support FragmentActivity with a page context whose tag
// marks the listeners and messages of the page, all dropped when it is destroyed.
package com.baidu.tbadk.core;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.TbPageContext;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    private final TbPageContext<BaseFragmentActivity> pageContext = new TbPageContext<>(this, this, uniqueId);

    public TbPageContext<BaseFragmentActivity> getPageContext() {
        return pageContext;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    /** The host's swipe-back frame is not part of the stand-in. */
    public void setIsAddSwipeBackLayout(boolean isAddSwipeBackLayout) {
    }

    private boolean swipeBackEnabled = true;

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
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

    protected abstract void onChangeSkinType(int skinType);

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }
}
