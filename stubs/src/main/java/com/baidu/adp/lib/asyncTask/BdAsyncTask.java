// Stands in for the host app's async task (com.baidu.adp): doInBackground runs off the main thread, and
// onPostExecute on the main looper unless the task was cancelled.
package com.baidu.adp.lib.asyncTask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BdAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean cancelled;
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void cancel() {
        cancel(true);
    }

    public void cancel(boolean mayInterrupt) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
