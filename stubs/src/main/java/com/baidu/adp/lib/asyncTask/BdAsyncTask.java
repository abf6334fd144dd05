// Stands in for the host app's async task (com.baidu.adp): work off the main thread, result on the main looper;
// tasks carry a tag and a key so that an owner can drop the ones still under way.
package com.baidu.adp.lib.asyncTask;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.BdUniqueId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BdAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final List<BdAsyncTask<?, ?, ?>> RUNNING = new ArrayList<>();
    private BdUniqueId tag;
    private String key;
    private volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void setTag(BdUniqueId tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The params are handed to doInBackground as they are. */
    @SuppressWarnings("unchecked")
    public final BdAsyncTask<Params, Progress, Result> execute(Object... params) {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Result result = doInBackground((Params[]) params);
            main.post(() -> {
                synchronized (RUNNING) {
                    RUNNING.remove(this);
                }
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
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
}
