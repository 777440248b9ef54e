/*
 * Null-tolerant helpers around SharedPreferences. openPreferences returns a private-mode store, or
 * null for a missing context or name. The read and write helpers accept that null and return null
 * or false without touching storage.
 */
package ads.omsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences
    openPreferences(Context context, String name)
    {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    public static String
    readString(SharedPreferences preferences, String key)
    {
        if (preferences == null) {
            return null;
        }
        return preferences.getString(key, null);
    }


    public static boolean
    writeString(SharedPreferences preferences, String key, String value)
    {
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor= preferences.edit();
        editor.putString(key, value);
        // apply writes in the background, so true means the edit was queued, not that it reached
        // disk.
        editor.apply();
        return true;
    }
}
