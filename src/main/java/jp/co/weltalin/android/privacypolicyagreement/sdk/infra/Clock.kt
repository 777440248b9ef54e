/*
 * A single source of the current time, returning a new Date on each call.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import java.util.Date

/**
 * The current time, in one place so the SDK reads it the same way everywhere.
 */
object Clock {
    fun now(): Date = Date()
}
