/*
 * Creates a random identifier on the first init of an install, stores it in private preferences
 * and caches it in a static field for the process. Later inits reuse the stored value instead of
 * making a new one.
 */
package jp.co.weltalin.android.ads.acookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ad cookie ("A" cookie) of this install: made once at init and kept in the app's
 * preferences; getValue gives the value and getValueWithName the cookie pair "A=value". Both
 * return null before init.
 */
public final class YJACookieLibrary {
    private static final String PREFS = "jp.co.weltalin.android.ads.acookie";
    private static final String KEY = "a_cookie";

    private static String value;

    private YJACookieLibrary() {}

    public static synchronized void init(Context context, boolean isDebug) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            // A random UUID with its dashes removed leaves 32 hexadecimal characters; apply writes
            // them asynchronously.
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, stored).apply();
        }
        value = stored;
    }

    public static synchronized String getValue() {
        return value;
    }

    public static synchronized String getValueWithName() {
        // A value abc gives A=abc.
        return value == null ? null : "A=" + value;
    }
}
