// Stands in for the host app's framework (com.baidu.adp): a controller bound to one page's context.
package com.baidu.adp.base;

import com.baidu.tbadk.TbPageContext;

public abstract class BasePageController<T> {
    protected TbPageContext<T> mContext;

    public BasePageController(TbPageContext<T> pageContext) {
        mContext = pageContext;
    }

    public TbPageContext<T> getPageContext() {
        return mContext;
    }

    public void destroy() {
    }
}
