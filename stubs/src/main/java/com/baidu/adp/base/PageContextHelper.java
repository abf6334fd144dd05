// Stands in for the host app's page-context lookup (com.baidu.adp): the page context of the page a context belongs to.
package com.baidu.adp.base;

import android.app.Activity;
import android.content.Context;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragmentActivity;

public class PageContextHelper {
    /** The page's own context for the host's base pages; any other activity gets a context of its own; null otherwise. */
    public static TbPageContext<?> getPageContext(Context context) {
        if (context instanceof BaseActivity) {
            return ((BaseActivity<?>) context).getPageContext();
        }
        if (context instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) context).getPageContext();
        }
        if (context instanceof Activity) {
            return new TbPageContext<>(context, (Activity) context, BdUniqueId.gen());
        }
        return null;
    }
}
