// Stands in for the host app's UI callback (com.baidu.tbadk.util): takes a background task's result on the main thread.
package com.baidu.tbadk.util;

public abstract class UiCallback<T> {
    public abstract void onReturnDataInUI(T result);
}
