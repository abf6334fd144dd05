// Stands in for the host app's framework (com.baidu.adp): what a page offers the models and views made for it.
package com.baidu.adp.base;

import android.app.Activity;
import android.content.res.Resources;

import com.baidu.adp.BdUniqueId;

public interface PageContext<T> {
    Activity getPageActivity();

    T getOrignalPage();

    BdUniqueId getUniqueId();

    Resources getResources();

    String getString(int resId);
}
