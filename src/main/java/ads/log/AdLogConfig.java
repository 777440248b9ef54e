/*
 * One static, process-wide threshold. setLogLevel replaces it for every later read and accepts any
 * int without a check.
 */
package ads.log;

import android.util.Log;

/**
 * The lowest android.util.Log level that AdLog writes (WARN unless set).
 */
public final class AdLogConfig {
    private static int logLevel = Log.WARN;

    private AdLogConfig() {}

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
