/*
 * Holds the application context, the service and an executor holder. The holder is stored in a
 * static field, so every instance shares the most recently passed one.
 */
package approach;

import android.content.Context;

import androidx.annotation.NonNull;

import deeplink.ExecutorHolder;

public class ApproachSetup {
    Context           context;
    ApproachService   service;
    private static ExecutorHolder dispatcher;

    public ApproachSetup(@NonNull Context context, @NonNull ApproachService service, @NonNull ExecutorHolder dispatcher) {
        this.context  = context.getApplicationContext();
        this.service  = service;
        this.dispatcher = dispatcher;
    }
}
