// Stands in for the host app's framework (com.baidu.adp): what a page hands to the views it builds.
package com.baidu.adp.base;

import android.app.Activity;

public interface PageContext<T> {
    Activity getPageActivity();
}
