// Stands in for the host app's framework (com.baidu.adp): the result callback of a model's load.
package com.baidu.adp.base;

public abstract class LoadDataCallBack {
    public abstract void callback(Object data);
}
