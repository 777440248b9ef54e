/*
 * A single static formatter. It splits the absolute milliseconds into hours, minutes and seconds
 * and formats them with Locale.US digits.
 */
package media;

import java.util.Locale;

/**
 * Formats a play time in milliseconds for the player's time labels: "m:ss", or "h:mm:ss" from one
 * hour on; a negative time gets a leading "-".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long millis) {
        String sign = millis < 0 ? "-" : "";
        // Sub-second parts are cut off: 3723000 gives "1:02:03", -1500 gives "-0:01", and -999
        // gives "-0:00".
        long totalSeconds = Math.abs(millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, minutes, seconds);
        }
        return String.format(Locale.US, "%s%d:%02d", sign, minutes, seconds);
    }
}
