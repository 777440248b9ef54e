package sdk.core;

import android.content.Context;

import modules.ContextListener;
import modules.ContextMonitor;
import modules.ContextRegistry;
import modules.ContextWatcher;

import utils.Checks;
import utils.ContextUtils;
import utils.EnvironmentUtils;
import utils.UrlChecker;

public class InitManager {
    /** Flag to check whether the SDK has been set up or not. */
    private boolean initialized;

    private void requireContext(Context context) {
        Checks.requireNotNull(context, "Application Context cannot be null");
    }

    /**
     * Sets up the SDK.
     * After calling this method, the SDK is ready to be used.
     */
    void initialize(Context context) {
        requireContext(context);
        // The flag is set before any module is set up. A repeated call returns here, even while
        // the first call is still setting up modules. If a module's init throws, the flag stays
        // true and setup is not retried.
        if (isInitialized()) {
            // SDK is already initialized. No need to initialize again.
            return;
        }
        // Set the `initialized` flag.
        setInitialized(true);

        // Initialize modules
        ContextRegistry.getInstance().init(context);
        ContextMonitor.getInstance().init(context);
        ContextUtils.init(context);
        UrlChecker.init(context);
        EnvironmentUtils.init(context);
        ContextWatcher.getInstance().init(context);
        ContextListener.getInstance().init(context);
    }

    void setInitialized(boolean init) {
        initialized = init;
    }

    boolean isInitialized() {
        return initialized;
    }
}
