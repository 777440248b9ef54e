/*
 * Checks whether the INTERNET permission is granted, using Context.checkCallingOrSelfPermission.
 */
package ads.log;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    private static boolean hasPermission(Context context, String permission) {
        // Outside an IPC call this checks the app's own grant; while handling one, it checks the
        // calling process.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasInternetPermission(Context context) {
        return hasPermission(context, Manifest.permission.INTERNET);
    }
}
