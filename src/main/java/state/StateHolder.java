package state;

import androidx.annotation.NonNull;

/**
 * A singleton class for managing the state of the entire application.
 */
public class StateHolder {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static StateHolder instance;

    private boolean ready = false;

    private StateHolder() {
        // no-op
    }

    /**
     * Gets an instance of the StateHolder.
     * @return an instance
     */
    @NonNull
    public static synchronized StateHolder getInstance() {
        if (instance == null) {
            instance = new StateHolder();
        }
        return instance;
    }

    /**
     * Checks if application is ready.
     * @return A boolean value representing ready or not
     */
    public boolean isReady() {
        return ready;
    }
    
}
