// Stands in for the host app's framework (com.baidu.adp): how a model hands its loaded data to the page.
package com.baidu.adp.base;

public abstract class LoadDataCallBack {
    public abstract void onLoadData(Object data);
}
