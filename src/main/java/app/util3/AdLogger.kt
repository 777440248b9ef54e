/*
 * Writes messages to Android Log under one fixed tag, with one shorthand method per level. Each
 * call returns the value that Log returns, or -1 when nothing was written.
 */
package app.util3

import android.util.Log

internal object AdLogger {
    fun error(msg: String, e: Throwable? = null): Int = log(Log.ERROR, TAG, msg, e)
    fun warn(msg: String, e: Throwable? = null): Int = log(Log.WARN, TAG, msg, e)
    fun debug(msg: String, e: Throwable? = null): Int = log(Log.DEBUG, TAG, msg, e)
    fun info(msg: String, e: Throwable? = null): Int = log(Log.INFO, TAG, msg, e)
    fun verbose(msg: String, e: Throwable? = null): Int = log(Log.VERBOSE, TAG, msg, e)

    /**
     * android.util.Log has no level above ERROR that writes here, so fatal messages go out as errors.
     */
    fun fatal(msg: String, e: Throwable? = null): Int = log(Log.ERROR, TAG, msg, e)

    /**
     * VERBOSE through ERROR map to the matching Log call. Any other level returns -1 without
     * writing, because the else branch only builds a string it never uses. For example, Log.ASSERT
     * (7) passes the -1 check, reaches else and returns -1.
     */
    fun log(logLevel: Int, tag: String, msg: String, e: Throwable?): Int {
        if (logLevel >= -1) {
            when (logLevel) {
                Log.VERBOSE -> return Log.v(tag, msg, e)
                Log.DEBUG -> return Log.d(tag, msg, e)
                Log.INFO -> return Log.i(tag, msg, e)
                Log.WARN -> return Log.w(tag, msg, e)
                Log.ERROR -> return Log.e(tag, msg, e)
                else -> "Not valid parameter kind : $logLevel"
            }
        }
        return -1
    }

    private const val TAG = "YJAdSDK"
}
