/*
 * Runs one unit of work per instance: onPreExecute on the main thread, doInBackground on an
 * executor thread, then onPostExecute on the main thread with whatever doInBackground returned. A
 * single main-looper Handler carries both hops back to the main thread. The default executor is
 * the shared pool in ThreadUtil; another constructor takes a caller's pool.
 */
package com.dalbenia.freshake.system.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 异步任务：构造即开始。开始被投递到主线程，子类构造完成后才执行；onPreExecute 和
 * onPostExecute 在主线程，doInBackground 在后台线程
 */
public abstract class BackgroundTask {
    /**
     * Bound to the main looper, so posted callbacks reach the main thread whatever thread built
     * the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;

    protected BackgroundTask() {
        this(ThreadUtil.executor);
    }

    protected BackgroundTask(ExecutorService executor) {
        this.executor = executor;
        handler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    private void start() {
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, this runnable ends before the post below, and
                // onPostExecute is not called for that run.
                final Object result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is passed unchanged, including null, so subclasses cast it to
                        // the type their doInBackground returns.
                        onPostExecute(result);
                    }
                });
            }
        });
    }

    protected abstract void onPreExecute();

    protected abstract Object doInBackground();

    protected abstract void onPostExecute(Object result);
}
