// Stands in for the host app's background work: what receives its result on the main thread.
package com.baidu.tbadk.util;

public interface UiCallback<T> {
    void onReturnDataInUI(T result);
}
