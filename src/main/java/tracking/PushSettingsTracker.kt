/*
 * Logs the current push setting through PushSettingLogger, tagged "push", each time
 * sendPushSettings is called.
 */
package tracking

import android.content.Context
import app.push.NotificationSettingsChecker
import app.push.PushSettingsStore
import app.tracking.PushSettingLogger

/**
 * Sends the app's push setting (sent once a day by TopActivity with the other settings): "pushset"
 * with "on" while the system lets the app notify and push is allowed, else "off".
 */
class PushSettingsTracker(private val context: Context) {

    fun sendPushSettings() {
        // Short-circuits: the app's push flag is read only when system notifications are enabled,
        // and either one being off logs off.
        if (NotificationSettingsChecker().isNotificationEnabled(context) && PushSettingsStore().isPushAllowed(context)) {
            PushSettingLogger.logPushOn(context, "push")
        } else {
            PushSettingLogger.logPushOff(context, "push")
        }
    }
}
