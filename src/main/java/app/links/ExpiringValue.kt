/*
 * Stores one deadline on the elapsedRealtime clock, which keeps counting through sleep and ignores
 * changes to the wall clock.
 */
package app.links

import android.os.SystemClock

/**
 * A throttle: after resetExpiry() it is not ready until durationMillis have passed. It starts
 * ready.
 */
class ExpiringValue(private val durationMillis: Long) {
    /**
     * Zero is always in the past on that clock, so a new instance is ready.
     */
    private var expiresAt: Long = 0L

    fun resetExpiry() {
        expiresAt = SystemClock.elapsedRealtime() + durationMillis
    }

    fun isReady(): Boolean = SystemClock.elapsedRealtime() >= expiresAt
}
