/*
 * Runs background tasks on a small shared scheduled pool and logs any exception a task ends with.
 * schedule submits with zero delay through scheduleDelayed, and afterExecute then unwraps the
 * task's Future to find failures that the executor keeps inside it.
 */
package com.drarono.fastautoeasy.util;

import com.drarono.easy.log.Logger;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledTaskRunner {
  private static final String tag = ScheduledTaskRunner.class.getSimpleName();

  private static final int processorCount = Runtime.getRuntime().availableProcessors();


  /**
   * Clamps processors + 1 into the range 2 to 4: one core gives 2, two cores give 3, eight cores
   * give 4.
   */
  private static final int poolSize = Math.max(2, Math.min(processorCount + 1, 4));


  private static ThreadFactory threadFactory = new ThreadFactory() {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
      // Threads are named autoeasy-thread1, autoeasy-thread2 and so on.
      return new Thread(runnable, "autoeasy-thread" + threadNumber.getAndIncrement());
    }
  };

  private static final ScheduledThreadPoolExecutor executor =
      new ScheduledThreadPoolExecutor(poolSize, threadFactory, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
          // A rejected task is handed back to the same pool's execute.
          threadPoolExecutor.execute(runnable);
        }
      }) {


        @Override
        protected void afterExecute(Runnable runnable, Throwable throwable) {
          super.afterExecute(runnable, throwable);
          Throwable exception = throwable;

          // Scheduled tasks are wrapped in Futures that capture exceptions, so throwable is null
          // here and the failure surfaces only through get; get on a finished task does not block.
          if (exception == null && runnable instanceof Future<?>) {
            try {


              Future<?> future = (Future<?>) runnable;
              if (future.isDone()) {
                future.get();
              }
            } catch (CancellationException ce) {
              exception = ce;
            } catch (ExecutionException ee) {
              exception = ee.getCause();
            } catch (InterruptedException ie) {
              // Restores the interrupt flag rather than discarding it.
              Thread.currentThread().interrupt(); 
            }
          }

          if (exception != null) {
            Logger.withTag(tag)
                .log(exception.toString());
          }

        }

      };

  public static <V> ScheduledFuture<?> schedule(Runnable command) {
    return scheduleDelayed(command, 0L);
  }

  /**
   * The delay is in seconds.
   */
  private static <V> ScheduledFuture<?> scheduleDelayed(Runnable command, long delaySeconds) {
    return executor.schedule(command, delaySeconds, TimeUnit.SECONDS);
  }
}
