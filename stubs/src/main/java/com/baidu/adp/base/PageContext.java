// Stands in for the host app's framework (com.baidu.adp): what a page offers to the views on it.
package com.baidu.adp.base;

import android.app.Activity;

public interface PageContext<T> {
    Activity getPageActivity();
}
