package app.push;

import android.content.Context;

import prefs.PrefsHelper;

/**
 * Helper class for managing promotion-related preferences
 * Uses PrefsHelper for preference access
 */
public class PromotionPrefs {
    private static final String FILE = "Tk";

    // ========== Game A2A Promotion Flag ==========

    /**
     * Check if Game A2A promotion flag is set
     *
     * @param context Application context
     * @return true if promotion flag is enabled
     */
    public static boolean isGameA2aEnabled(Context context) {
        return PrefsHelper.getBoolean(context, FILE, "key_game_a2a_flag", false);
    }

    /**
     * Clear Game A2A promotion flag
     *
     * @param context Application context
     */
    public static void clearGameA2aFlag(Context context) {
        PrefsHelper.putBoolean(context, FILE, "key_game_a2a_flag", false).apply();
    }

    /**
     * Set Game A2A promotion flag
     *
     * @param context Application context
     */
    public static void setGameA2aFlag(Context context) {
        PrefsHelper.putBoolean(context, FILE, "key_game_a2a_flag", true).apply();
    }

    // ========== Last Promotion Timestamp ==========

    /**
     * Get last promotion timestamp
     *
     * @param context Application context
     * @return Last promotion timestamp in milliseconds
     */
    public static long getLastPromotionTime(Context context) {
        // Returns 0 when nothing is stored; use hasPromotionTimestamp to tell that apart from a
        // stored 0.
        return PrefsHelper.getLong(context, FILE, "last_promotion_timestamp", 0L);
    }

    /**
     * Check if promotion timestamp exists
     *
     * @param context Application context
     * @return true if timestamp is stored
     */
    public static boolean hasPromotionTimestamp(Context context) {
        return PrefsHelper.contains(context, FILE, "last_promotion_timestamp");
    }

    /**
     * Set last promotion timestamp (current time + 14 days)
     *
     * @param context Application context
     */
    public static void setLastPromotionTime(Context context) {
        // 1,209,600,000 ms = 14 × 24 × 3,600,000, so the stored value lies 14 days ahead of now,
        // not at the current time.
        long currentTimeWithOffset = System.currentTimeMillis() + 1209600000L;
        PrefsHelper.putLong(context, FILE, "last_promotion_timestamp", currentTimeWithOffset).apply();
    }
}
