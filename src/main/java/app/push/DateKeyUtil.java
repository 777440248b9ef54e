package app.push;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for date/time operations with 6 AM as day boundary.
 */
public class DateKeyUtil {

    /**
     * Formats a timestamp into a day string "dd".
     *
     * @param timeMillis Timestamp in milliseconds
     * @return Day of month as "dd"
     */
    private static String formatDay(long timeMillis) {
        // Uses the device's default time zone, like formatDateKey.
        return DateFormat.format("dd", new Date(timeMillis)).toString();
    }

    // ── Core Helpers ──────────────────────────────────────────────────────────

    /**
     * Formats a timestamp into a date key string "yyyyMMdd".
     *
     * @param timeMillis Timestamp in milliseconds
     * @return Date key as "yyyyMMdd"
     */
    private static String formatDateKey(long timeMillis) {
        return DateFormat.format("yyyyMMdd", new Date(timeMillis)).toString();
    }

    /**
     * Returns the 6-hour offset in milliseconds.
     * Subtract from System.currentTimeMillis() to shift the day boundary to 6:00 AM.
     *
     * @return 6 hours in milliseconds
     */
    private static long getDayBoundaryOffset() {
        // Keys therefore change at 06:00 local time instead of at midnight.
        return TimeUnit.HOURS.toMillis(6);
    }

    // ── Today ─────────────────────────────────────────────────────────────────

    /**
     * Gets the key for the current day based on a 6:00 AM boundary.
     * Before 6 AM, returns the previous calendar day as the key.
     *
     * @return Date key as "yyyyMMdd"
     */
    public static String getTodayKey() {
        // At 05:30 on the 10th, now minus 6 h is 23:30 on the 9th, so the key ends in "09"; from
        // 06:00 on it ends in "10".
        return formatDateKey(getTodayStartMillis());
    }

    /**
     * Gets the day of month for the current day based on a 6:00 AM boundary.
     * Before 6 AM, returns the previous calendar day.
     *
     * @return Day of month as "dd"
     */
    public static String getTodayDay() {
        return formatDay(getTodayStartMillis());
    }

    // ── Tomorrow ──────────────────────────────────────────────────────────────

    /**
     * Gets the key for tomorrow based on a 6:00 AM boundary.
     *
     * @return Date key as "yyyyMMdd"
     */
    public static String getTomorrowKey() {
        return formatDateKey(getTomorrowStartMillis());
    }

    /**
     * Gets the day of month for tomorrow based on a 6:00 AM boundary.
     *
     * @return Day of month as "dd"
     */
    public static String getTomorrowDay() {
        return formatDay(getTomorrowStartMillis());
    }

    // ── Yesterday ─────────────────────────────────────────────────────────────

    /**
     * Gets the key for yesterday based on a 6:00 AM boundary.
     *
     * @return Date key as "yyyyMMdd"
     */
    public static String getYesterdayKey() {
        return formatDateKey(getYesterdayStartMillis());
    }

    /**
     * Gets the day of month for yesterday based on a 6:00 AM boundary.
     *
     * @return Day of month as "dd"
     */
    public static String getYesterdayDay() {
        return formatDay(getYesterdayStartMillis());
    }

    // ── Timestamp Helpers ─────────────────────────────────────────────────────

    /** Returns today's timestamp shifted to the 6:00 AM boundary (i.e., subtract 6h). */
    private static long getTodayStartMillis() {
        return System.currentTimeMillis() - getDayBoundaryOffset();
    }

    /** Returns tomorrow's timestamp shifted to the 6:00 AM boundary (i.e., add 24h − 6h). */
    private static long getTomorrowStartMillis() {
        // At 05:30 on the 10th this gives 23:30 on the 10th, so "tomorrow" is still the 10th until
        // 06:00. Fixed 24 h steps, not calendar days, are used.
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) - getDayBoundaryOffset();
    }

    /** Returns yesterday's timestamp shifted to the 6:00 AM boundary (i.e., subtract 24h + 6h). */
    private static long getYesterdayStartMillis() {
        // At 07:00 on the 10th this gives 01:00 on the 9th, so the key ends in "09".
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - getDayBoundaryOffset();
    }

}
