/*
 * Reads and writes device-level flags in the "terminalConfig" preferences file that
 * PushSettingsStore also uses, so a key added here must not collide with a push key. Each accessor
 * re-fetches the SharedPreferences through PrefsHelper. Setters use apply(), so the value is
 * readable at once while the disk write runs in the background.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsHelper

/**
 * 端末固有設定ストア
 *
 * SharedPreferences "terminalConfig" に対する読み書きを担う。
 */
class TerminalConfigStore {

    /**
     * These strings are the stored identifiers, so renaming one leaves the value saved under the
     * old name unreachable.
     */
    companion object {
        private const val PREFS_NAME = "terminalConfig"
        private const val KEY_FIRST_DAY = "firstDay"
        private const val KEY_INITIAL = "initial"
        private const val KEY_SETTING = "setting"
        private const val KEY_MERGED_SSP = "mergedSsp"
        private const val KEY_TUTORIAL = "tutorial"
    }

    private fun getPrefs(context: Context): SharedPreferences =
        PrefsHelper.getPreferences(context, PREFS_NAME)

    /**
     * Flags are stored as free-form strings and read as "" when unset; the meaning of each value
     * is left to callers.
     */
    fun getFirstDay(context: Context): String = getPrefs(context).getString(KEY_FIRST_DAY, "") ?: ""
    fun setFirstDay(context: Context, flag: String) {
        getPrefs(context).edit().putString(KEY_FIRST_DAY, flag).apply()
    }

    fun getInitial(context: Context): String = getPrefs(context).getString(KEY_INITIAL, "") ?: ""
    fun setInitial(context: Context, flag: String) {
        getPrefs(context).edit().putString(KEY_INITIAL, flag).apply()
    }

    fun getSetting(context: Context): String = getPrefs(context).getString(KEY_SETTING, "") ?: ""
    fun setSetting(context: Context, flag: String) {
        getPrefs(context).edit().putString(KEY_SETTING, flag).apply()
    }

    /**
     * The only integer key here; it reads 0 when unset.
     */
    fun getMergedSsp(context: Context): Int = getPrefs(context).getInt(KEY_MERGED_SSP, 0)
    fun setMergedSsp(context: Context, value: Int) {
        getPrefs(context).edit().putInt(KEY_MERGED_SSP, value).apply()
    }

    fun getTutorial(context: Context): String = getPrefs(context).getString(KEY_TUTORIAL, "") ?: ""
    fun setTutorial(context: Context, flag: String) {
        getPrefs(context).edit().putString(KEY_TUTORIAL, flag).apply()
    }

    /**
     * Uses an inline key rather than a constant, in the same file as the keys above.
     */
    fun setTeamPromotion(context: Context, flag: String) {
        getPrefs(context).edit().putString("teamPromotion", flag).apply()
    }
}
