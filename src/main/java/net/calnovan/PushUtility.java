/*
 * A static helper class. getApplicationName reads the app label through the package manager, using
 * the context's ApplicationInfo.
 */
package net.calnovan;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Small helpers the push code shares.
 */
public final class PushUtility {

    private PushUtility() {
    }

    /**
     * The app's label as the launcher shows it, or "" when there is none.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label becomes an empty string, so this never returns null.
        return label != null ? label.toString() : "";
    }
}
