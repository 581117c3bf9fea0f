/*
 * Offers a single process-wide scheduled pool for running tasks immediately. getInstance creates
 * the manager once with double-checked locking, and execute passes tasks to the pool. afterExecute
 * prints the stack trace of any exception a task ended with, including one held inside its Future.
 */
package com.drarono.fastautoeasy.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局线程池
 */
public class ThreadPoolManager {

    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile ThreadPoolManager instance;

    /**
     * An empty array used only as the monitor while creating the instance.
     */
    private static final byte[] lock = new byte[0];

    private final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give 5 core threads.
     */
    private final int poolSize = processorCount + 1;

    private final String tag = this.getClass().getSimpleName();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Field initializers run in textual order, so poolSize is already computed here; placed above
     * poolSize, this field would build the pool with zero core threads.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(poolSize,
            new ThreadFactory() {

                private final AtomicInteger threadNumber = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable runnable) {
                    // Threads are named common-thread-1, common-thread-2 and so on.
                    return new Thread(runnable, new StringBuffer("common-thread-")
                            .append(threadNumber.getAndIncrement()).toString());
                }
            }, new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                    // A rejected task is resubmitted to the same pool.
                    threadPoolExecutor.execute(runnable);
                }
            }) {
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            Throwable exception = t;

            // execute on a scheduled pool wraps the task in a Future that captures its exception,
            // so the failure is found through get; get on a finished task does not block.
            if (exception == null && r instanceof Future<?>) {
                try {
                    Future<?> future = (Future<?>) r;
                    if (future.isDone()) {
                        future.get();
                    }
                } catch (CancellationException ce) {
                    exception = ce;
                } catch (ExecutionException ee) {
                    exception = ee.getCause();
                } catch (InterruptedException interruptedException) {
                    // Ignore/Reset
                    Thread.currentThread().interrupt();
                }
            }

            if (exception != null) {
                exception.printStackTrace();
            }
        }
    };

}
