/*
 * Persists a single boolean in its own "video_available" preferences file through PrefsHelper's
 * boolean helpers, apart from terminalConfig. Both methods take the context on each call and keep
 * no state.
 */
package app.data

import android.content.Context
import prefs.PrefsHelper

/**
 * ビデオ可用性ストア
 *
 * SharedPreferences "video_available" に対するビデオ有効化フラグの読み書きを担う。
 * - KEY = `"available"`
 * - デフォルト: false
 */
class VideoAvailabilityStore {

    companion object {
        private const val PREFS_NAME = "video_available"
        private const val KEY_AVAILABLE = "available"
    }

    /** ビデオが利用可能か。デフォルト: false */
    fun isVideoAvailable(context: Context): Boolean =
        PrefsHelper.getBoolean(context, PREFS_NAME, KEY_AVAILABLE, false)

    /** ビデオの利用可否を保存する。 */
    fun setVideoAvailable(context: Context, available: Boolean) {
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_AVAILABLE, available).apply()
    }
}
