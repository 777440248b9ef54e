/*
 * Static accessors for registration state kept in the app-private "pushsdk" SharedPreferences
 * file: consumer URI, device id, last access time and the app version code at registration.
 * Getters return defaults for absent keys, and PushRegister reads those defaults as missing state.
 * Each setter uses commit(), which writes synchronously before returning.
 */
package jp.co.weltalin.pushpf.register;

import android.content.Context;
import android.content.SharedPreferences;

import net.calnovan.AppUtils;

public class PushPreferences {

    private static final String SHARED_PREF = "pushsdk";
    private static final String CONSUMER_URI_KEY = "consumeruri";
    private static final String DEVICEID_KEY = "deviceid";
    private static final String TIME_KEY = "access_time";
    private static final String REG_VERSION_KEY = "regversion";

    /**
     * Returns "" when nothing is stored; PushRegister treats that as not registered.
     */
    public static String getConsumerUri(Context context) {
        return context
                .getSharedPreferences(SHARED_PREF, 0)
                .getString(CONSUMER_URI_KEY, "");
    }

    public static String getDeviceId(Context context) {
        return context
                .getSharedPreferences(SHARED_PREF, 0)
                .getString(DEVICEID_KEY, "");
    }

    public static Long getAccessTime(Context context) {
        // Default 0 means never saved; PushRegister treats 0 as an expired access time.
        return context.getSharedPreferences(SHARED_PREF, 0)
                .getLong(TIME_KEY, 0);
    }

    public static Integer getRegVersion(Context context) {
        // Integer.MIN_VALUE marks "never saved"; PushRegister treats any negative value as needing
        // a first registration.
        return context.getSharedPreferences(SHARED_PREF, 0)
                .getInt(REG_VERSION_KEY, Integer.MIN_VALUE);
    }

    public static void setConsumerUri(Context context, String consumerUri) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CONSUMER_URI_KEY, consumerUri);
        editor.commit();
    }

    public static void saveDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the current Android id rather than a passed value, so a later comparison detects
        // a changed id.
        editor.putString(DEVICEID_KEY, AppUtils.getAndroidId(context));
        editor.commit();
    }

    public static void saveAccessTime(Context context, long currentTime) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(TIME_KEY, currentTime);
        editor.commit();
    }

    public static void saveRegVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the running app's version code, so a later upgrade shows up as a mismatch.
        editor.putInt(REG_VERSION_KEY, AppUtils.getVersionCode(context));
        editor.commit();
    }
}
