/*
 * Process-wide singleton holding a database helper, an executor wrapper and a private
 * single-thread executor.
 */
package approach;

import androidx.annotation.NonNull;

import app.storage.ApproachDbHelper;
import deeplink.ExecutorWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static TaskRunner      instance;
    private ApproachDbHelper dataStore;
    private ExecutorService executor;
    private ExecutorWrapper requestSender;

    private TaskRunner(@NonNull ApproachDbHelper dataStore, @NonNull ExecutorWrapper requestSender) {
        this.dataStore = dataStore;
        this.requestSender = requestSender;
        // This one-thread executor is separate from the factory's shared pool, so work submitted
        // here runs one task at a time, in order.
        executor      = Executors.newSingleThreadExecutor();
    }

    /**
     * The first call's arguments win; later calls return that instance and ignore their own
     * arguments.
     */
    public static TaskRunner getInstance(@NonNull ApproachDbHelper dataStore, @NonNull ExecutorWrapper requestSender) {
        if (null == TaskRunner.instance) {
            TaskRunner.instance = new TaskRunner(dataStore, requestSender);
        }
        return TaskRunner.instance;
    }
}
