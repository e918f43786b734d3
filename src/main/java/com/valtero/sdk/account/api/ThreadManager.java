/*
 * Process-wide holder for a cached thread pool, a Timer and a TaskQueue. execute hands runnables
 * or FutureTasks to the pool and ignores null, while queueTask passes runnables to the queue.
 * destroy shuts the pool down and cancels the timer, after which the pool rejects new tasks.
 */
package com.valtero.sdk.account.api;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ThreadManager {
    private static ThreadManager instance = null;

    ExecutorService mThreadPool = Executors.newCachedThreadPool();
    private TaskQueue queue = new TaskQueue(this);

    private Timer mTimer = new Timer();

    private ThreadManager() {

    }

    /**
     * synchronized so concurrent first calls still share one instance.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void destroy() {
        mThreadPool.shutdown();
        mTimer.cancel();
    }

    public void execute(Runnable r) {
        if (r == null) {
            return;
        }
        mThreadPool.execute(r);
    }

    public void execute(FutureTask t) {
        if (t == null) {
            return;
        }
        mThreadPool.submit(t);
    }

    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    public Timer getTimer() {
        return mTimer;
    }

    public void queueTask(Runnable r) {
        if (r == null) {
            return;
        }
        queue.enqueue(r);
    }
}
