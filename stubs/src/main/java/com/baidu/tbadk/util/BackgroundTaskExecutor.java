// Stands in for the host app's background work: runs a task off the main thread and hands its result to the
// callback on the main looper.
package com.baidu.tbadk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    public static <T> void execute(final BackgroundTask<T> task, final UiCallback<T> callback) {
        EXECUTOR.execute(() -> {
            final T result = task.doInBackground();
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onReturnDataInUI(result));
            }
        });
    }
}
