// Stands in for the host app's base activity: a plain Activity with a page context whose tag marks the listeners
// and messages of the page, all dropped when it is destroyed.
package com.baidu.tbadk;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;

public class BaseActivity<T> extends Activity {
    private final BdUniqueId uniqueId = BdUniqueId.gen();
    @SuppressWarnings("unchecked")
    private final TbPageContext<T> pageContext = new TbPageContext<>((T) this, this, uniqueId);

    public TbPageContext<T> getPageContext() {
        return pageContext;
    }

    public Activity getActivity() {
        return this;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    /** The host's swipe-back frame is not part of the stand-in. */
    public void setIsAddSwipeBackLayout(boolean isAddSwipeBackLayout) {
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

    /** Leaves the page. */
    public void closeActivity() {
        finish();
    }

    /** Called by subclasses that watch the soft keyboard. */
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        MessageManager.getInstance().removeMessage(uniqueId);
        super.onDestroy();
    }
}
