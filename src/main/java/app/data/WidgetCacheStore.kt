/*
 * Caches the pickup widget data as one string in the "pickup_game_widget" preferences file, using
 * the Context given at construction.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsHelper

/**
 * PICKUP ウィジェットキャッシュストア
 *
 * SharedPreferences "pickup_game_widget" に対する読み書きを担う。
 */
class WidgetCacheStore(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "pickup_game_widget"
        private const val KEY_CACHE_DATA = "widget_cache_data"
    }

    /**
     * The custom getter fetches the preferences through PrefsHelper on every access instead of
     * keeping them in a field.
     */
    private val prefs: SharedPreferences
        get() = PrefsHelper.getPreferences(context, PREFS_NAME)

    /** キャッシュデータを取得する。未保存なら null。 */
    fun getCacheData(): String? = prefs.getString(KEY_CACHE_DATA, null)

    /** キャッシュデータを保存する。 */
    fun setCacheData(data: String) {
        prefs.edit().putString(KEY_CACHE_DATA, data).apply()
    }
}
