// Stands in for the host app's background work: what runs off the main thread.
package com.baidu.tbadk.util;

public abstract class BackgroundTask<T> {
    public abstract T doInBackground();
}
