/*
 * Process-wide foreground flag that CustomLogAnalytics sets as sessions start and end.
 */
package jp.co.weltalin.android.customlog;

/**
 * Whether the app is in the foreground, as the session calls report it.
 */
class AppStateStore {

    private static AppStateStore instance;
    /**
     * volatile so a change made on one thread is seen by readers on other threads; false until the
     * first session starts.
     */
    private volatile boolean foreground = false;

    static synchronized AppStateStore getInstance() {
        if (instance == null) {
            instance = new AppStateStore();
        }
        return instance;
    }

    void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    boolean isForeground() {
        return foreground;
    }
}
