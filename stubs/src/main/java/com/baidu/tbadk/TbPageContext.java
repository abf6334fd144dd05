// Stands in for the host app's page context: the activity of a page, its tag, and its toasts.
package com.baidu.tbadk;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.PageContext;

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

    public android.content.res.Resources getResources() {
        return activity.getResources();
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
