/*
 * Keeps one fixed thread pool in a static field that every method reads and writes under the class
 * lock. submit creates the pool on first use. stop shuts it down and drops the reference, and
 * isRunning drops it too once the pool reports shutdown, so a later submit builds a new pool.
 */
package ads.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Shared fixed thread pool for background tasks.
 */
public final class TaskExecutor {

    private static ExecutorService pool = null;

    public static synchronized void start() {
        start(-1);
    }

    public static synchronized void start(int threadCount) {
        // Any negative count, such as the -1 passed by start(), gives four threads. A count of
        // zero makes newFixedThreadPool throw IllegalArgumentException.
        pool = threadCount < 0
            ? Executors.newFixedThreadPool(4)
            : Executors.newFixedThreadPool(threadCount);
    }

    public static boolean isRunning() {
        synchronized (TaskExecutor.class) {
            if (pool == null) return false;
            if (pool.isShutdown() || pool.isTerminated()) {
                pool = null;
                return false;
            }
            return true;
        }
    }

    public static synchronized void stop() {
        if (pool == null) return;
        if (pool.isTerminated()) {
            pool = null;
            return;
        }
        // shutdownNow interrupts running tasks and discards queued ones before the reference is
        // cleared.
        pool.shutdownNow();
        pool = null;
    }

    public static synchronized Future submit(Runnable task)
        throws RejectedExecutionException {
        // A null task is skipped, and the caller gets null rather than a Future.
        if (task == null) return null;

        if (pool == null) {
            start();
        }

        try {
            return pool.submit(task);
        } catch (RejectedExecutionException e) {
            throw e;
        }
    }
}
