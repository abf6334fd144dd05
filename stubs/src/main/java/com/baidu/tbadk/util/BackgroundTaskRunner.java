// Stands in for the host app's task runner (com.baidu.tbadk.util): runs a task on a worker thread and hands its result
// to the callback on the main thread.
package com.baidu.tbadk.util;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTaskRunner {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void execute(BackgroundTask<T> task, UiCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = task.doInBackground();
            if (callback != null) {
                main.post(() -> callback.onReturnDataInUI(result));
            }
        }).start();
    }
}
