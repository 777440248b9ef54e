/*
 * Writes the deep-link SDK's messages to Logcat, each tag prefixed with PREFIX so they can be
 * filtered together. Each method maps to one Log level, with or without a throwable.
 */
package jp.co.weltalin.approach;

import android.util.Log;

/**
 * The deferred deep-link SDK's log (Logcat, tag "Approach:<tag>"). a = error, c = warning,
 * d = debug with an error; failure is an error with its cause.
 */
public final class ApproachLogger {

    /**
     * Joined in front of every tag, so "Link" is logged under "Approach:Link".
     */
    private static final String PREFIX = "Approach:";

    private ApproachLogger() {
    }

    public static void a(String tag, String message) {
        error(tag, message);
    }

    public static void c(String tag, String message) {
        Log.w(PREFIX + tag, message);
    }

    public static void d(String tag, String message, Throwable e) {
        // Debug level, but the throwable's stack trace is logged too.
        Log.d(PREFIX + tag, message, e);
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void warn(String tag, String message, Throwable e) {
        // A warning with a stack trace; c is the same without one.
        Log.w(PREFIX + tag, message, e);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }

    public static void failure(String tag, String message, Throwable e) {
        Log.e(PREFIX + tag, message, e);
    }
}
