/*
 * Keeps three independent booleans in the yconnect preferences. Each has a getter that defaults to
 * false and a setter that calls apply on the edit it makes. Nothing here links the flags to one
 * another, so any order or dependency between them rests with the callers.
 */
package app.data

import android.content.Context
import prefs.PrefsHelper

/**
 * Sign-in flags: whether the Android 10 cookie update ran, and whether zero-tap login is to run
 * (at start-up, or after an app update). All are off until set.
 */
object YConnectPrefs {
    private const val PREFS_NAME = "yconnect"
    private const val KEY_COOKIE_FOR_ANDROID_10_UPDATED = "cookieForAndroid10Updated"
    /**
     * The start-up flag and the on-update flag use separate keys, so setting one leaves the other
     * unchanged.
     */
    private const val KEY_ZERO_TAP_LOGIN = "zeroTapLogin"
    private const val KEY_ZERO_TAP_LOGIN_ON_UPDATE = "zeroTapLoginOnUpdate"

    @JvmStatic
    fun isCookieForAndroid10Updated(context: Context): Boolean =
        PrefsHelper.getBoolean(context, PREFS_NAME, KEY_COOKIE_FOR_ANDROID_10_UPDATED, false)

    @JvmStatic
    fun setCookieForAndroid10Updated(context: Context, updated: Boolean) {
        // Stores whatever value is passed, so false turns the flag back off rather than the flag
        // only ever being switched on.
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_COOKIE_FOR_ANDROID_10_UPDATED, updated).apply()
    }

    @JvmStatic
    fun isZeroTapLogin(context: Context): Boolean =
        PrefsHelper.getBoolean(context, PREFS_NAME, KEY_ZERO_TAP_LOGIN, false)

    @JvmStatic
    fun setZeroTapLogin(context: Context, enabled: Boolean) {
        // Like the other setters, this writes only its own key. A caller that wants both zero-tap
        // flags changed must call both setters.
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_ZERO_TAP_LOGIN, enabled).apply()
    }

    @JvmStatic
    fun isZeroTapLoginOnUpdate(context: Context): Boolean =
        PrefsHelper.getBoolean(context, PREFS_NAME, KEY_ZERO_TAP_LOGIN_ON_UPDATE, false)

    @JvmStatic
    fun setZeroTapLoginOnUpdate(context: Context, enabled: Boolean) {
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_ZERO_TAP_LOGIN_ON_UPDATE, enabled).apply()
    }
}
