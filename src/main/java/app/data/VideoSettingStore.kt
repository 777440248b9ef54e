/*
 * Persists one string, the video play setting, in its own "video_setting_data" preferences file
 * through PrefsHelper's string helpers; nothing is held between calls.
 */
package app.data

import android.content.Context
import prefs.PrefsHelper

/**
 * ビデオ設定ストア
 *
 * SharedPreferences "video_setting_data" に対するビデオ再生設定の読み書きを担う。
 * - KEY = `"play"`
 * - デフォルト: null
 */
class VideoSettingStore {

    companion object {
        private const val PREFS_NAME = "video_setting_data"
        private const val KEY_PLAY = "play"
    }

    /** ビデオ設定を取得する。デフォルト: null */
    fun getVideoSetting(context: Context): String? =
        PrefsHelper.getString(context, PREFS_NAME, KEY_PLAY, null)

    /** ビデオ設定を保存する。 */
    fun setVideoSetting(context: Context, value: String) {
        PrefsHelper.putString(context, PREFS_NAME, KEY_PLAY, value).apply()
    }
}
