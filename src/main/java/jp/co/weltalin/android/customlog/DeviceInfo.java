/*
 * Reads app and device facts for logs, returning an empty string rather than null or an exception
 * whenever a value can't be had. getAppVersion and getConnectionType use the context held by
 * CustomLogManager, so they give "" until the manager has one. The other two methods take a
 * context from the caller.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App and device facts sent with every log.
 */
final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The app's version code, or "" before the SDK has started.
     */
    static String getAppVersion() {
        Context context = CustomLogManager.getInstance().context;
        PackageInfo info = packageInfo(context);
        return info == null ? "" : Long.toString(info.getLongVersionCode());
    }

    static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? "" : label.toString();
    }

    /**
     * "wifi", "mobile", another network type name in lower case, or "" when unknown.
     */
    static String getConnectionType() {
        Context context = CustomLogManager.getInstance().context;
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                default:
                    // Other network types use the system's type name in lower case, so "ETHERNET"
                    // becomes "ethernet".
                    return info.getTypeName() == null ? "" : info.getTypeName().toLowerCase();
            }
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
