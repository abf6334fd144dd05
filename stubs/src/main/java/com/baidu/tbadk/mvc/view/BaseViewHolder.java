// Stands in for the host app's mvc view holder: a row's view with the data bound to it.
package com.baidu.tbadk.mvc.view;

import android.view.View;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.mvc.core.ViewEventCenter;
import com.baidu.tbadk.mvc.data.BaseData;

public abstract class BaseViewHolder<D, S extends BaseData> {
    private final TbPageContext<?> pageContext;
    private final View rootView;
    private Object data;

    public BaseViewHolder(TbPageContext<?> pageContext, View rootView, ViewEventCenter eventCenter) {
        this.pageContext = pageContext;
        this.rootView = rootView;
    }

    public TbPageContext<?> getPageContext() {
        return pageContext;
    }

    public View getRootView() {
        return rootView;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract boolean onChangeSkinType(TbPageContext<?> pageContext, int skinType);
}
