// Stands in for the host app's framework (com.baidu.adp): the page context of the page a context belongs to.
package com.baidu.adp.base;

import android.content.Context;

import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.BaseFragmentActivity;

public class PageContextHelper {
    /** The page context of the host page the context is, or null for any other context. */
    public static PageContext<?> getPageContext(Context context) {
        if (context instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) context).getPageContext();
        }
        if (context instanceof BaseActivity) {
            return ((BaseActivity<?>) context).getPageContext();
        }
        return null;
    }
}
