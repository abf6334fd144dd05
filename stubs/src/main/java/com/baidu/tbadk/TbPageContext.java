// Stands in for the host app's page context: the activity of a page, its tag, and its toasts.
package com.baidu.tbadk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;

public class TbPageContext<T> implements PageContext<T> {
    private final T orignalPage;
    private final Activity activity;
    private final BdUniqueId uniqueId;

    public TbPageContext(T orignalPage, Activity activity, BdUniqueId uniqueId) {
        this.orignalPage = orignalPage;
        this.activity = activity;
        this.uniqueId = uniqueId;
    }

    public Activity getPageActivity() {
        return activity;
    }

    public T getOrignalPage() {
        return orignalPage;
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    /** Registers the listener under the page's tag, so it goes when the page does. */
    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void showToast(int resId) {
        showToast(activity.getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void sendMessage(com.baidu.adp.framework.message.Message<?> message) {
        if (message.getTag() == null) {
            message.setTag(uniqueId);
        }
        com.baidu.adp.framework.MessageManager.getInstance().sendMessage(message);
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    private final LayoutMode layoutMode = new LayoutMode();

    /** The host's night mode of a page's layout; the stand-in keeps the day skin. */
    public static class LayoutMode {
        private boolean nightMode;

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
        }

        /** Restyles a view for the mode; the stand-in's views already carry the day skin. */
        public void onModeChanged(View view) {
        }
    }
}
