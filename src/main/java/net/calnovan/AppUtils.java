/*
 * Static helpers that read app and device facts through an Android Context: the secure Android ID
 * setting, the package version code and label, the debuggable flag, and Google Play services
 * availability. Package lookup failures are logged through AppLogger and turned into fallback
 * values, so callers receive no exception. checkPlayServices builds on isPlayServicesAvailable and
 * offers a resolution dialog only when the error is user-resolvable.
 */
package net.calnovan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class AppUtils {

    private static final String TAG = "f";

    public static String getAndroidId(Context context) {
        // Returns the value held under the "android_id" key of the secure settings, which is null
        // when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static int getVersionCode(Context context) {
        int versionCode;
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            AppLogger.logWarning(TAG, "Could not get package name: " + exception.getMessage());
            // -1 marks a failed lookup, so callers must treat it as an unknown version rather than
            // a real one.
            versionCode = -1;
        }
        return versionCode;
    }

    public static String getAppName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        String appName;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String taretAppName = packageManager.getApplicationLabel(applicationInfo).toString();
            appName = taretAppName;
        } catch (PackageManager.NameNotFoundException exception) {
            AppLogger.logError(TAG, "Application info is not found. " + exception.getMessage());
            // An empty string stands for a failed lookup instead of an exception.
            appName = "";
        }
        return appName;
    }

    /**
     * GooglePlayサービス利用の確認と利用不可の場合ダイアログで通知する
     */
    public static void checkPlayServices(Activity activity) {
        // Acts only when isPlayServicesAvailable reports false. That method counts an
        // update-required result as available, so that case shows no dialog.
        if (!isPlayServicesAvailable(activity)) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // 9000 is passed as the request code, which reaches the activity's result callback
                // when the dialog's resolution returns.
                googleApiAvailability.getErrorDialog(activity, resultCode, 9000).show();
            } else {
                AppLogger.logInfo(TAG, "This device is not supported Google Play Services .");
            }
        }
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        final int appflags = context.getApplicationInfo().flags;
        // Tests only the FLAG_DEBUGGABLE bit; other bits in the application flags do not affect
        // the result.
        if ((appflags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            AppLogger.logVerbose(TAG, "In debuggle mode.");
            debuggable = true;
        } else {
            AppLogger.logVerbose(TAG, "In non debuggle mode.");
        }
        return debuggable;
    }

    public static boolean isPlayServicesAvailable(Context context) {
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        boolean success = false;
        switch (resultCode) {
            case ConnectionResult.SUCCESS:
            // SERVICE_VERSION_UPDATE_REQUIRED falls through to the SUCCESS branch, so an installed
            // but outdated service counts as available. Every other result code yields false.
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                success = true;
                break;
            default:
                break;
        }
        return success;
    }
}
