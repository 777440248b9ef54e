/*
 * Level-gated logging facade built on five shared level instances, ordered from 0 (verbose) to 4
 * (error). A static minimum level is compared against each call's level, and a static switch is
 * consulted only by the verbose and debug checks. setLevel sets both the minimum and the switch
 * together. The short-named methods such as d, i, w and e forward to the matching level method.
 */
package net.calnovan;

public class AppLogger {

    /**
     * Levels compare by their int value. A call's check passes when the minimum level's value is
     * at or below the call's own level.
     */
    public static final AppLogger VERBOSE = new AppLogger(0);
    public static final AppLogger DEBUG = new AppLogger(1);
    public static final AppLogger INFO = new AppLogger(2);
    public static final AppLogger WARN = new AppLogger(3);
    public static final AppLogger ERROR = new AppLogger(4);
    /** The level for release builds: debug and verbose stay off. */
    public static final AppLogger RELEASE = INFO;

    /**
     * Shared by every check. Starting at INFO means info, warning and error pass, while verbose
     * and debug also need the switch below.
     */
    private static AppLogger minLevel = INFO;

    /**
     * Read only by the verbose and debug checks, so those stay closed until setLevel or
     * setLoggingEnabled turns it on.
     */
    private static boolean loggingEnabled = false;

    private int level;

    private AppLogger(int i) {
        this.level = i;
    }

    public static void logDebug(String tag, String msg) {
        // Needs both the switch and a minimum of VERBOSE or DEBUG. For example, after
        // setLevel(DEBUG) the switch is on and 1 <= 1 passes; after setLevel(INFO) the switch is
        // off.
        if (loggingEnabled && minLevel.level <= DEBUG.level) {

        }
    }

    public static void logError(String tag, String msg) {
        // ERROR has the highest value, so this passes for every minimum level. A null minimum set
        // through setMinLevel would throw NullPointerException here and in every other check.
        if (minLevel.level <= ERROR.level) {

        }
    }

    public static void logInfo(String tag, String msg) {
        if (minLevel.level <= INFO.level) {

        }
    }

    /**
     * ロギングを有効にするかどうかを指定するセッター。
     * アクセサーが存在しない。
     *
     * @param logging ロギングするときは {@code true}。
     */
    public static void setLoggingEnabled(boolean logging) {
        loggingEnabled = logging;
    }

    /**
     * 最低レベルを指定するセッター。
     * アクセサーが存在しない。
     *
     * @param level 最低レベル。詳細レベルから並んでいる。指定可能なのは
     *              {@link #VERBOSE}、{@link #DEBUG}、{@link #INFO}、
     *              {@link #WARN}、{@link #ERROR}。
     */
    public static void setMinLevel(AppLogger level) {
        minLevel = level;
    }

    public static void logVerbose(String tag, String msg) {
        if (loggingEnabled && minLevel.level <= VERBOSE.level) {
        }
    }

    public static void logWarning(String tag, String msg) {
        if (minLevel.level <= WARN.level) {
        }
    }

    /** Takes an android.util.Log priority (VERBOSE 2 to ERROR 6). */
    public static void setLevel(int priority) {
        AppLogger[] levels = {VERBOSE, DEBUG, INFO, WARN, ERROR};
        // Subtracts 2 and clamps the index to 0..4. Priority 4 gives index 2 (INFO); 7 gives 5,
        // clamped to 4 (ERROR); 0 gives -2, clamped to 0 (VERBOSE).
        setLevel(levels[Math.max(0, Math.min(levels.length - 1, priority - 2))]);
    }

    public static void setLevel(AppLogger level) {
        setMinLevel(level);
        // The switch turns on only for VERBOSE and DEBUG, so moving back to INFO or above also
        // turns it off.
        setLoggingEnabled(level.level < INFO.level);
    }

    /**
     * log, debug and d all forward to the debug check, so they also need the switch to be on.
     */
    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }
}
