/*
 * Thin wrapper over RegionSyncTask. The constructor builds the task with a lambda that ignores the
 * returned json and calls the optional callback, and execute starts it. Without a callback the
 * sync still runs, but nothing is reported back.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.Context;

import jp.co.weltalin.android.sports.sportsnavi.RegionSyncTask;

/**
 * Fetches the user's tab settings from the server and applies them to the stored tabs (the work
 * of RegionSyncTask), then tells the caller, if it gave a callback, on the main thread.
 */
public class RefreshTabsTask {

    /** Called once the fetched tabs have been applied. */
    public interface TeamListCallback {
        void onTabsRefreshed();
    }

    private final RegionSyncTask task;

    public RefreshTabsTask(String authKey, Context context) {
        // Passes a null callback, so the completion lambda does nothing.
        this(authKey, context, null);
    }

    public RefreshTabsTask(String authKey, Context context, final TeamListCallback callback) {
        task = new RegionSyncTask(authKey, json -> {
            if (callback != null) {
                callback.onTabsRefreshed();
            }
        }, context);
    }

    public void execute() {
        task.execute();
    }
}
