package util

/**
 * Time helpers.
 */
object TimeUtil {
    /** The current time in milliseconds since the epoch. */
    @JvmStatic
    fun now(): Long = Clock.currentTimeMillis()
}
