/*
 * Keeps per-slot ad data in one private preferences file, reached through the application context.
 * save and load round-trip a string set under the slot id, and store writes a slot's ad unit under
 * a prefixed key. register grows one shared set of ad units by loading it, adding to it and saving
 * it back.
 */
package obstruction;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the ad SDK keeps per ad slot for its measurement, in the app's preferences: the slot's set
 * of strings (the tracking events already fired), the ad unit that the slot shows, and the ad
 * units that the server has returned.
 */
public final class FriendlyObstructionStore {
    private static final String PREFS_NAME = "friendly_obstruction";
    private static final String KEY_AD_UNITS = "ad_units";
    private static final String KEY_SLOT_UNIT = "ad_unit_";

    private FriendlyObstructionStore() {
    }

    public static void save(Context context, String slotId, Set<String> values) {
        // Copies the set before writing, so later changes to the caller's set are not stored.
        prefs(context).edit().putStringSet(slotId, new HashSet<>(values)).apply();
    }

    public static Set<String> load(Context context, String slotId) {
        // An absent key gives an empty set, never null, and the copy lets register add to the
        // result.
        return new HashSet<>(prefs(context).getStringSet(slotId, Collections.<String>emptySet()));
    }

    /** Remembers the ad unit that the slot shows. */
    public static void store(Context context, String adUnitId, String slotId) {
        // Slot "top" is written under the key "ad_unit_top".
        prefs(context).edit().putString(KEY_SLOT_UNIT + slotId, adUnitId).apply();
    }

    /** Adds an ad unit that the ad server returned. */
    public static void register(Context context, String adUnitId) {
        Set<String> units = load(context, KEY_AD_UNITS);
        units.add(adUnitId);
        save(context, KEY_AD_UNITS, units);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
