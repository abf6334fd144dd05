// Stands in for the host app's async task (com.baidu.adp): doInBackground runs off the main thread, and
// onPostExecute on the main looper unless the task was cancelled.
package com.baidu.adp.lib.asyncTask;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.BdUniqueId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BdAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    /** The tasks under way, so that an owner can drop those of its tag and key. */
    private static final List<BdAsyncTask<?, ?, ?>> RUNNING = new ArrayList<>();
    private volatile boolean cancelled;
    private int priority;
    private BdUniqueId tag;
    private String key;

    public void setTag(BdUniqueId tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Drops the tasks of the tag and key still under way: their results reach no one. */
    public static void removeAllTask(BdUniqueId tag, String key) {
        synchronized (RUNNING) {
            for (BdAsyncTask<?, ?, ?> task : RUNNING) {
                if (task.tag == tag && (key == null || key.equals(task.key))) {
                    task.cancelled = true;
                }
            }
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The host's own executor for a task; here every task runs on a pooled thread of its own anyway. */
    public void setSelfExecute(boolean selfExecute) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (RUNNING) {
                            RUNNING.remove(BdAsyncTask.this);
                        }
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
