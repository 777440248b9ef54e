/*
 * Gates the SDK's debug, info and warning output on the console-log setting of the current
 * CustomLogManager. It also offers helpers for stack traces, non-empty checks and the process's
 * first-setup time. Nothing is logged until a manager instance exists.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's own console logging (only when the console log setting is on) and small helpers.
 */
final class AagJsonParser {

    private static final String TAG = "CustomLog";
    private static long appStartTime = 0L;

    private AagJsonParser() {
    }

    private static boolean enabled() {
        CustomLogManager manager = CustomLogManager.instance;
        // Reads the static instance field rather than calling getInstance, and treats a missing
        // manager as logging off.
        return manager != null && manager.isConsoleLogEnabled();
    }

    static void logDebug(String message) {
        if (enabled()) {
            Log.d(TAG, message);
        }
    }

    static void logInfo(String message) {
        if (enabled()) {
            Log.i(TAG, message);
        }
    }

    static void logWarn(String message) {
        if (enabled()) {
            Log.w(TAG, message);
        }
    }

    static void logException(String where, Throwable e) {
        // Logs at warn level, so exception traces appear only when console logging is on.
        logWarn(where + ": " + getStackTrace(e));
    }

    static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    static boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Records when the SDK was first set up in this process.
     */
    static synchronized void initialize(Context context) {
        // Zero means nothing is recorded yet, so only the first call stores the time, in whole
        // seconds since the epoch.
        if (appStartTime == 0L) {
            appStartTime = System.currentTimeMillis() / 1000L;
        }
    }

    static synchronized long getAppStartTime(Context context) {
        // Returns 0 until initialize has run.
        return appStartTime;
    }
}
