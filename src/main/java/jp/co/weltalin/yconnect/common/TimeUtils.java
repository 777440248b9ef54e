/*
 * Two readings of the system clock. now drops the sub-second part by integer division, so
 * 1,234,999 ms gives 1,234.
 */
package jp.co.weltalin.yconnect.common;

/**
 * The login SDK's clock.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The current time in epoch seconds, the unit of token expiries. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The current time in epoch milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
