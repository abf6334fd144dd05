// Stands in for the host app's page context: the activity of a page, its tag, and its toasts.
package com.baidu.tbadk;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.Message;
import com.baidu.tbadk.core.LayoutMode;

public class TbPageContext<T> {
    private final T orignalPage;
    private final Activity activity;
    private final BdUniqueId uniqueId;
    private final LayoutMode layoutMode = new LayoutMode();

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

    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    /** Sends the message tagged with the page's tag. */
    public void sendMessage(Message<?> message) {
        if (message.getTag() == null) {
            message.setTag(uniqueId);
        }
        MessageManager.getInstance().sendMessage(message);
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
    }
}
