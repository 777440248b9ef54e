package sdk.core;

import android.content.Context;

public final class SdkBootstrap {
    /** Initializer used internally by the SDK. */
    private static InitManager manager = new InitManager();

    /**
     * Initializes the SDK with the application context.
     */
    public static void init(Context context) {
        // A null context fails here before InitManager's own check runs. That check only sees the
        // value returned by getApplicationContext().
        manager.initialize(context.getApplicationContext());
    }

    /** Checks if the SDK is already initialized. */
    public static boolean isInitialized() {
        return manager.isInitialized();
    }
}
