/*
 * Wraps android.util.Log with a minimum-level filter. Each public helper picks a level and either
 * the fixed tag ExampleAdSDK or a caller-supplied tag, then funnels into logWithTagAndLevel. That
 * method drops the message when AdLogConfig.getLogLevel() is above the level, and otherwise calls
 * the matching Log method. Every helper returns that Log call's result, or -1 when the message is
 * filtered out or the level is not one of the five handled.
 */
package ads.log;

import android.util.Log;

/**
 * ログ出力のユーティリティです。
 */
public final class AdLog {
    public static int logDebug(String message) {
        return logWithLevel(Log.DEBUG, message, null);
    }

    public static int logDebugWithTag(String tag, String message) {
        return logWithTagAndLevel(Log.DEBUG, tag, message, null);
    }

    public static int logError(String message) {
        return logWithLevel(Log.ERROR, message, null);
    }

    public static int logErrorWithTag(String tag, String message) {
        return logWithTagAndLevel(Log.ERROR, tag, message, null);
    }

    public static int logErrorWithTagAndThrowable(String tag, String msg, Throwable tr) {
        return logWithTagAndLevel(Log.ERROR, tag, msg, tr);
    }

    public static int logErrorWithThrowable(String message, Throwable throwable) {
        return logWithLevel(Log.ERROR, message, throwable);
    }

    public static int logInfo(String message) {
        return logWithLevel(Log.INFO, message, null);
    }

    public static int logInfoWithTag(String tag, String message) {
        return logWithTagAndLevel(Log.INFO, tag, message, null);
    }

    private static int logWithTagAndLevel(int level, String tag, String message, Throwable tr) {
        // Filtering compares Android's numeric levels, VERBOSE 2 up to ERROR 6. With a configured
        // level of WARN (5), an INFO (4) call gives 5 > 4 and returns -1 without writing, while an
        // ERROR (6) call passes.
        if (AdLogConfig.getLogLevel() > level) {
            return -1;
        }

        switch (level) {
            case Log.VERBOSE:
                return Log.v(tag, message, tr);
            case Log.DEBUG:
                return Log.d(tag, message, tr);
            case Log.INFO:
                return Log.i(tag, message, tr);
            case Log.WARN:
                return Log.w(tag, message, tr);
            case Log.ERROR:
                return Log.e(tag, message, tr);
            default:
                new StringBuilder().append("Not valid parameter kind : ").append(level);
                return -1;
        }
    }

    /**
     * Accepts any level under the shared tag. A level outside VERBOSE..ERROR, such as ASSERT,
     * passes a low enough filter but reaches the default branch and yields -1.
     */
    public static int logWithLevel(int level, String message, Throwable tr) {
        return logWithTagAndLevel(level, "ExampleAdSDK", message, tr);
    }

    public static int logWarning(String message) {
        return logWithLevel(Log.WARN, message, null);
    }

    public static int logWarningWithTag(String tag, String message) {
        return logWithTagAndLevel(Log.WARN, tag, message, null);
    }

    public static int logWarningWithThrowable(String message, Throwable tr) {
        return logWithLevel(Log.WARN, message, tr);
    }
}
