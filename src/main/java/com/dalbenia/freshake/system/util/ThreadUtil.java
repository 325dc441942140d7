/*
 * Process-wide pool for background work, also used by default by BackgroundTask.
 */
package com.dalbenia.freshake.system.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadUtil {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so tasks never wait in a queue
     * for a free thread.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
