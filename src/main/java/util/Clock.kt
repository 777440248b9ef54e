/*
 * Reads the wall clock on each call; now() wraps currentTimeMillis() in a Date.
 */
package util

import java.util.Date

/**
 * The wall clock, in one place.
 */
object Clock {
    @JvmStatic
    fun now(): Date = Date(currentTimeMillis())

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
