package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat

/**
 * Helper class for notification settings check and open
 */
object NotificationSettingsHelper {

    /**
     * Check if notifications are blocked
     * @param context Context
     * @return True if notifications are blocked
     */
    fun isNotificationBlocked(context: Context): Boolean {
        // Blocked means app-level notifications are off or every channel is set to
        // IMPORTANCE_NONE.
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) {
            return true
        }
        val channels = notificationManager.notificationChannels
        // all() is true on an empty list, so an app with no channels counts as blocked.
        return channels.all { it.importance == NotificationManager.IMPORTANCE_NONE }
    }

    /**
     * Open app notification settings screen
     * @param context Context
     */
    fun openAppNotificationSettings(context: Context) {
        val intent = createNotificationSettingsIntent()
        context.startActivity(intent)
    }

    /**
     * Create intent for notification settings
     * @return Intent for notification settings
     */
    fun createNotificationSettingsIntent(): Intent {
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // The target package is a fixed string, not taken from the context.
            putExtra(Settings.EXTRA_APP_PACKAGE, "jp.co.weltalin.android.sports.sportsnavi")
        }
    }

    /**
     * Open app notification settings screen from View
     * @param view View
     */
    fun openAppNotificationSettingsFrom(view: View) {
        val context = view.context
        openAppNotificationSettings(context)
    }
}
