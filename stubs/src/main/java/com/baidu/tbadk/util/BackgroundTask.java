// Stands in for the host app's background task (com.baidu.tbadk.util): work done off the main thread.
package com.baidu.tbadk.util;

public abstract class BackgroundTask<T> {
    public abstract T doInBackground();
}
