/*
 * Runs a one-time upgrade step: when the stored version code is below 193, it calls the listener
 * with the old code and then stores 193, so later calls do nothing.
 */
package app.refresh;

import android.content.Context;

import app.data.VersionStore;

public class VersionMigrator {
    public void migrate(Context context, VersionListener listener) {
        int currentVersion = VersionStore.getVersionCode(context);
        int targetVersion = 193;

        if (currentVersion < targetVersion) {
            listener.onVersionUpgraded(currentVersion);
            VersionStore.setVersionCode(context, targetVersion);
        }
    }

    public interface VersionListener {
        void onVersionUpgraded(int oldVersion);
    }
}
