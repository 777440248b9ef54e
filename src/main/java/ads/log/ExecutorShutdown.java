/*
 * Stops the shared task pool by calling TaskExecutor.stop.
 */
package ads.log;

public final class ExecutorShutdown {

    public static synchronized void stop() {
        TaskExecutor.stop();
    }
}
