/*
 * Reads and writes one int version code in the appVersion preferences. getVersionCode yields 0
 * when nothing is stored, so a fresh install always reads as 0.
 */
package app.data

import android.content.Context
import prefs.PrefsHelper

/**
 * The app version code whose stored-settings migration last ran; 0 before the first run.
 */
object VersionStore {
    private const val PREFS_NAME = "appVersion"
    private const val KEY_VERSION_CODE = "versionCode"

    @JvmStatic
    fun getVersionCode(context: Context): Int =
        PrefsHelper.getInt(context, PREFS_NAME, KEY_VERSION_CODE, 0)

    @JvmStatic
    fun setVersionCode(context: Context, versionCode: Int) {
        // Overwrites any stored code, so a lower value than the stored one is also accepted.
        PrefsHelper.putInt(context, PREFS_NAME, KEY_VERSION_CODE, versionCode).apply()
    }
}
