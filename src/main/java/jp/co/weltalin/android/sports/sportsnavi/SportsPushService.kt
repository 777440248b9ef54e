/*
 * Turns each incoming push into a notification. The extras are wrapped in a NotificationPayload
 * and the receive is reported. An open intent carrying the extras is then wrapped in a
 * PendingIntent and posted on the payload's channel. handleOpenIntent is the other half, run from
 * the opened activity to report the open. Both halves pick their tracker through trackerFor, so
 * receive and open of one push go to the same tracker.
 */
package jp.co.weltalin.android.sports.sportsnavi

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.links.NotificationPayload
import app.tracking.GeneralPushTracker
import app.tracking.PushEventListener
import app.tracking.TeamPushTracker
import jp.co.weltalin.pushpf.receiver.PushService
import net.calnovan.AppLogger

/**
 * The app's push service: shows each received push as a notification that opens the app with the
 * push's data (action "jp.co.weltalin.pushpf.OPEN"), and reports receive and open to the push
 * trackers.
 */
class SportsPushService : PushService() {

    override fun handlePushMessage(message: Intent) {
        val bundle = message.extras
        // A push without extras can be neither shown nor tracked; it is only reported as an
        // empty-bundle error.
        if (bundle == null || bundle.isEmpty) {
            GeneralPushTracker().sendEmptyBundleError(this)
            return
        }
        val payload = NotificationPayload(bundle, this)
        // The receive is reported before the enabled check, so pushes count even when
        // notifications are off.
        trackerFor(payload).onReceive(this, bundle)

        // The launcher activity receives the push data; DeepLinkResolver reads it from there.
        val openIntent = (packageManager.getLaunchIntentForPackage(packageName) ?: Intent())
            .setPackage(packageName)
            .setAction(ACTION_OPEN)
            .putExtras(bundle)
            .putExtra("link_type", payload.destination)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The millisecond time cut to Int is both notification id and request code, so each push
        // gets its own notification and PendingIntent instead of replacing the previous one.
        val notificationId = System.currentTimeMillis().toInt()
        // FLAG_UPDATE_CURRENT makes a matching PendingIntent take these extras; FLAG_IMMUTABLE
        // keeps others from changing them.
        val contentIntent = PendingIntent.getActivity(
            this, notificationId, openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Pushes without a known channel go to the breaking-news channel.
        val channel = payload.getValidChannel().ifEmpty { DEFAULT_CHANNEL }
        // BigTextStyle shows the whole message when expanded, not just one line; auto-cancel
        // removes the notification once tapped.
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.push_notification_icon)
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        val manager = NotificationManagerCompat.from(this)
        // Nothing is posted while the user has turned the app's notifications off.
        if (!manager.areNotificationsEnabled()) {
            AppLogger.logInfo(TAG, "notifications are disabled; push not shown.")
            return
        }
        // notify can throw SecurityException when posting is not permitted; it is logged and the
        // push dropped.
        try {
            manager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            AppLogger.logWarning(TAG, "no permission to post notifications: " + e.message)
        }
    }

    companion object {
        private const val TAG = "SportsPushService"
        /**
         * Action of the open intent, by which the opened activity can tell a push open apart.
         */
        const val ACTION_OPEN = "jp.co.weltalin.pushpf.OPEN"
        private const val DEFAULT_CHANNEL = "ex"

        /**
         * Called when the app is opened from a push notification: reports the open.
         */
        @JvmStatic
        fun handleOpenIntent(activity: Activity, intent: Intent) {
            // With no extras there is nothing to report.
            val bundle = intent.extras ?: return
            trackerFor(NotificationPayload(bundle, activity)).onOpen(activity, bundle)
        }

        /**
         * Only the exact channel "team" selects the team tracker; every other channel, empty
         * included, goes to the general one.
         */
        private fun trackerFor(payload: NotificationPayload): PushEventListener =
            if (payload.channel == "team") TeamPushTracker() else GeneralPushTracker()
    }
}
