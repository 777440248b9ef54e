/*
 * Logs push and tab setup flags, only while NotificationSettingsChecker reports isFirstDayUnset;
 * each call builds its own checker, and the phone and tablet flag methods differ only in event
 * names.
 */
package app.tracking

import android.content.Context
import app.push.NotificationSettingsChecker
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager

/**
 * プッシュ通知・タブ設定に関するアナリティクスイベント送信
 */
class PushRegistrationTracker {

    companion object

    /**
     * isCstm / hsTeam のフラグ送信
     */
    fun sendCustomFlags(context: Context) {
        val tabConfigManager = TabConfigManager.getInstance(context)
        val checker = NotificationSettingsChecker()
        // Each event uses its name as category and sends a TabConfigManager Boolean as "true" or
        // "false".
        if (checker.isFirstDayUnset(context)) {
            EventLogger(context).logEventWithValue("isCstm", "isCstm", tabConfigManager.hasUnsetTab().toString())
            EventLogger(context).logEventWithValue("hsTeam", "hsTeam", tabConfigManager.hasTeamTab().toString())
        }
    }

    /**
     * プッシュ登録のイベント送信
     */
    fun sendRegisterPush(context: Context) {
        val checker = NotificationSettingsChecker()
        // Sent only when isFirstDayUnset and isNotificationEnabled are both true, with empty
        // category and value.
        if (checker.isFirstDayUnset(context) && checker.isNotificationEnabled(context)) {
            EventLogger(context).logEventWithValue("registPush", "", "")
        }
    }

    /**
     * tisCstm / thsTeam のフラグ送信
     */
    fun sendTabletCustomFlags(context: Context) {
        val tabConfigManager = TabConfigManager.getInstance(context)
        val checker = NotificationSettingsChecker()
        // Same checks as sendCustomFlags; only the "t" prefix on names differs.
        if (checker.isFirstDayUnset(context)) {
            EventLogger(context).logEventWithValue("tisCstm", "tisCstm", tabConfigManager.hasUnsetTab().toString())
            EventLogger(context).logEventWithValue("thsTeam", "thsTeam", tabConfigManager.hasTeamTab().toString())
        }
    }
}
