/*
 * Builds the approach components and gives every executor-backed one the same cached thread pool.
 * Service, setup and task-runner creation go through singletons, so only the first call's
 * arguments take effect for them.
 */
package approach;

import android.content.Context;

import androidx.annotation.NonNull;

import app.storage.ApproachDbHelper;
import deeplink.DeferredDataAccessor;
import deeplink.ExecutorHolder;
import deeplink.ExecutorWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApproachFactory {
    /**
     * One cached pool is shared by the deferred-data accessor, the setup's executor holder and the
     * task runner's wrapper; it adds threads on demand.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static ApproachSetup createSetup(@NonNull Context context) {
        ApproachService service = createService(context);
        return new ApproachSetup(context, service, new ExecutorHolder(ApproachFactory.executor));
    }

    public static ApproachStorage createStorage(@NonNull Context context) {
        return new ApproachStorage(context);
    }

    public static ApproachLogBridge createLogBridge(@NonNull Context context) {
        return new ApproachLogBridge(context);
    }

    public static TaskRunner createTaskRunner(@NonNull Context context) {
        // Uses the application context for the database helper; TaskRunner.getInstance ignores
        // both arguments after its first call.
        return TaskRunner.getInstance(ApproachDbHelper.getInstance(context.getApplicationContext()), new ExecutorWrapper(ApproachFactory.executor));
    }

    public static ApproachService createService(@NonNull Context context) {
        return ApproachService.getInstance(context, new DeferredDataAccessor(context, ApproachFactory.executor));
    }
}
