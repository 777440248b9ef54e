/*
 * Answers first-run and notification questions and writes the matching flags through
 * TerminalConfigStore, creating a new store for each call. Text flags count as unset when the
 * stored value equals an empty string, and they are set by writing "1". The merged option is an
 * integer written as 1 for on and 0 for off.
 */
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.data.TerminalConfigStore

class NotificationSettingsChecker {
    fun isNotificationEnabled(context: Context): Boolean {
        // Reports the system-level notification switch for this app, independent of any flag
        // stored here.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun isTutorialUnset(context: Context): Boolean {
        return "" == TerminalConfigStore().getTutorial(context)
    }

    fun isFirstDayUnset(context: Context): Boolean {
        return "" == TerminalConfigStore().getFirstDay(context)
    }

    fun isInitialUnset(context: Context): Boolean {
        return "" == TerminalConfigStore().getInitial(context)
    }

    fun isSettingUnset(context: Context): Boolean {
        return "" == TerminalConfigStore().getSetting(context)
    }

    fun isSettingOn(context: Context): Boolean {
        // Any stored value other than 1 counts as off, not only 0.
        return 1 == TerminalConfigStore().getMergedSsp(context)
    }

    fun setFirstDayFlag(context: Context) {
        TerminalConfigStore().setFirstDay(context, "1")
    }

    fun setInitialFlag(context: Context) {
        TerminalConfigStore().setInitial(context, "1")
    }

    fun setSettingFlag(context: Context) {
        TerminalConfigStore().setSetting(context, "1")
    }

    fun setTeamPromotionFlag(context: Context) {
        TerminalConfigStore().setTeamPromotion(context, "1")
    }

    fun setTutorialFlag(context: Context) {
        TerminalConfigStore().setTutorial(context, "1")
    }

    fun setOptionOn(context: Context) {
        TerminalConfigStore().setMergedSsp(context, 1)
    }

    fun setOptionOff(context: Context) {
        TerminalConfigStore().setMergedSsp(context, 0)
    }
}
