/*
 * Wraps SharedPreferences in static calls that take either a context and file name or an already
 * opened SharedPreferences. Reads return the stored value or the given default. Writes and
 * removals stop at an Editor, so nothing reaches storage until the caller applies or commits it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Static access to the app's private SharedPreferences files. Every put/remove returns the
 * Editor holding the change; the caller commits it with apply().
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        // Private mode keeps the file to this app, and the platform hands back the same instance
        // for the same name within a process.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String name, String key) {
        return getPreferences(context, name).contains(key);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return getPreferences(context, name).getString(key, defValue);
    }

    public static SharedPreferences.Editor putString(Context context, String name, String key, String value) {
        // Each call opens a new Editor, so several changes are batched only by chaining on the
        // returned Editor before a single apply.
        return getPreferences(context, name).edit().putString(key, value);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        // Like the other getters, this throws ClassCastException when the key holds a value of
        // another type, instead of returning the default.
        return getPreferences(context, name).getInt(key, defValue);
    }

    public static SharedPreferences.Editor putInt(Context context, String name, String key, int value) {
        return getPreferences(context, name).edit().putInt(key, value);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return getPreferences(context, name).getLong(key, defValue);
    }

    public static SharedPreferences.Editor putLong(Context context, String name, String key, long value) {
        return getPreferences(context, name).edit().putLong(key, value);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return getPreferences(context, name).getBoolean(key, defValue);
    }

    public static SharedPreferences.Editor putBoolean(Context context, String name, String key, boolean value) {
        return getPreferences(context, name).edit().putBoolean(key, value);
    }

    public static Set<String> getStringSet(Context context, String name, String key, Set<String> defValues) {
        return getPreferences(context, name).getStringSet(key, defValues);
    }

    public static SharedPreferences.Editor putStringSet(Context context, String name, String key, Set<String> values) {
        return getPreferences(context, name).edit().putStringSet(key, values);
    }

    /**
     * For callers already holding a preferences object; a missing key returns the given default,
     * even when that is null.
     */
    public static String getStringValue(SharedPreferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static SharedPreferences.Editor putStringValue(SharedPreferences prefs, String key, String value) {
        return prefs.edit().putString(key, value);
    }

    public static SharedPreferences.Editor removeStringValue(SharedPreferences prefs, String key) {
        // This only queues the removal, and removing a key that is not there does nothing once
        // applied.
        return prefs.edit().remove(key);
    }

    public static SharedPreferences.Editor removeKey(SharedPreferences prefs, String key) {
        return prefs.edit().remove(key);
    }
}
