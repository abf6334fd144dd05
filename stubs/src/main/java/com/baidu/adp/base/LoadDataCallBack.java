// Stands in for the host app's framework (com.baidu.adp): what a model hands its loaded data to.
package com.baidu.adp.base;

public interface LoadDataCallBack {
    void callback(Object data);
}
