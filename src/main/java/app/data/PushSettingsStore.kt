/*
 * Reads and writes push-notification settings in the "terminalConfig" preferences file, which
 * TerminalConfigStore also uses, so key names in both classes share one namespace. The store keeps
 * no state of its own: each call fetches the SharedPreferences through PrefsHelper and touches a
 * single key. Writes use apply(), so later reads see the new value at once while the disk write
 * runs in the background.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsHelper

/**
 * PUSH 通知設定ストア
 *
 * SharedPreferences "terminalConfig" に対する PUSH 関連キーの読み書きを担う。
 */
class PushSettingsStore {

    /**
     * Reads false until a value has been written.
     */
    fun isContractAndTransferInitialized(context: Context): Boolean =
        getPrefs(context).getBoolean("contractAndTransferInitialized", false)

    fun setContractAndTransferInitialized(context: Context, value: Boolean) {
        getPrefs(context).edit().putBoolean("contractAndTransferInitialized", value).apply()
    }

    fun isRequestResult(context: Context): Boolean =
        getPrefs(context).getBoolean("requestResult", false)

    fun setRequestResult(context: Context, value: Boolean) {
        getPrefs(context).edit().putBoolean("requestResult", value).apply()
    }

    /**
     * Unlike the other flags here, this one reads true when the key is missing.
     */
    fun isPushFollowButtonState(context: Context): Boolean =
        getPrefs(context).getBoolean("pushFollowButtonState", true)

    /**
     * The elvis fallback matches the getString default, so callers get "" rather than null when
     * the key is unset.
     */
    fun getFollowNpbPushSetting(context: Context): String =
        getPrefs(context).getString("followNpbPushSetting", "") ?: ""

    fun clearFollowNpbPushSetting(context: Context) {
        // Removes the key instead of writing "", so a later read falls back to the default again.
        PrefsHelper.removeKey(getPrefs(context), "followNpbPushSetting").apply()
    }

    fun getFollowPushSetting(context: Context): String =
        getPrefs(context).getString("followPushSetting", "") ?: ""

    fun setFollowPushSetting(context: Context, setting: String) {
        getPrefs(context).edit().putString("followPushSetting", setting).apply()
    }

    /**
     * Reading, writing and clearing this key all go through PrefsHelper string helpers rather than
     * the raw editor, so keep the three matched if one changes.
     */
    fun getPushFollowTeamEvents(context: Context): String =
        PrefsHelper.getStringValue(getPrefs(context), "pushFollowTeamEvents", "") ?: ""

    fun setPushFollowTeamEvents(context: Context, setting: String) {
        PrefsHelper.putStringValue(getPrefs(context), "pushFollowTeamEvents", setting).apply()
    }

    fun clearPushFollowTeamEvents(context: Context) {
        PrefsHelper.removeStringValue(getPrefs(context), "pushFollowTeamEvents").apply()
    }

    fun getInitialPushSettings(context: Context): String =
        getPrefs(context).getString("initialPushSettings", "") ?: ""

    fun setInitialPushSettings(context: Context, setting: String) {
        getPrefs(context).edit().putString("initialPushSettings", setting).apply()
    }

    fun getFollowLatestPushSetting(context: Context): String =
        getPrefs(context).getString("followLatestPushSetting", "") ?: ""

    fun setFollowLatestPushSetting(context: Context, setting: String) {
        getPrefs(context).edit().putString("followLatestPushSetting", setting).apply()
    }

    fun getEnablePush(context: Context): String =
        getPrefs(context).getString("enablePush", "") ?: ""

    fun setEnablePush(context: Context, flag: String) {
        getPrefs(context).edit().putString("enablePush", flag).apply()
    }

    fun getPushTeamEvents(context: Context): String =
        PrefsHelper.getStringValue(getPrefs(context), "pushTeamEvents", "") ?: ""

    fun clearPushTeamEvents(context: Context) {
        PrefsHelper.removeStringValue(getPrefs(context), "pushTeamEvents").apply()
    }

    /**
     * Reads "{}" rather than "" when unset.
     */
    fun getPushSetting(context: Context): String =
        getPrefs(context).getString("pushSetting", "{}") ?: "{}"

    fun setPushSetting(context: Context, setting: String) {
        getPrefs(context).edit().putString("pushSetting", setting).apply()
    }

    /**
     * Comma-joined SSP ids of the push tabs; "" when unset.
     */
    fun getSspIdList(context: Context): String =
        getPrefs(context).getString("sspIdList", "") ?: ""

    fun setSspIdList(context: Context, ids: String) {
        getPrefs(context).edit().putString("sspIdList", ids).apply()
    }

    fun resetSspIds(context: Context) {
        // After removal, getSspIdList returns "" again.
        PrefsHelper.removeKey(getPrefs(context), "sspIdList").apply()
    }

    /**
     * Every accessor above goes through here, so changing the file name would read a different
     * file and leave the stored push settings unreachable.
     */
    private fun getPrefs(context: Context): SharedPreferences =
        PrefsHelper.getPreferences(context, "terminalConfig")
}
