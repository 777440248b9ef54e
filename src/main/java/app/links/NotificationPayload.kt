/*
 * Reads a push notification's Bundle once, at construction, into typed fields and derives a
 * channel id and a destination from them. Its companion creates the matching Android notification
 * channels. The four ids accepted by getValidChannel and hasSpecialChannel are the same four that
 * createChannels registers, and any other payload channel maps to an empty string.
 */
package app.links

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import jp.co.weltalin.android.sports.sportsnavi.R
import net.calnovan.PushUtility

/**
 * Pushペイロードを扱うクラス
 */
class NotificationPayload(
    val bundle: Bundle,
    context: Context
) {
    val message: String? = bundle.getString("message")
    /**
     * The two-argument getString returns the default for a missing or null value, so these fields
     * are never null. message, eventName and scenarioId stay nullable.
     */
    val url: String = bundle.getString("url", "")
    val uri: String = bundle.getString("uri", "")
    val menu: String = bundle.getString("menu", "")
    val type: String = bundle.getString("type", "")
    val topicId: String = bundle.getString("topicId", "")
    val channel: String = bundle.getString("channel", "")
    val genreId: String = bundle.getString("genre_id", "")
    val eventName: String? = bundle.getString("event_name")
    val scenarioId: String? = bundle.getString("_scenario_id")
    /**
     * A missing or empty title falls back to the application name from PushUtility.
     */
    val title: String = if (bundle.getString("title", "").isNullOrEmpty()) {
        PushUtility.getApplicationName(context)
    } else {
        bundle.getString("title", "")
    }
    // 定義済みのチャンネルならその値、それ以外は空文字
    fun getValidChannel(): String {
        return when (channel) {
            "ex", "rd", "ts", "team" -> channel
            else -> ""
        }
    }

    /**
     * True exactly when getValidChannel would return a non-empty value.
     */
    fun hasSpecialChannel(): Boolean {
        return channel == "ex" || channel == "rd" || channel == "ts" || channel == "team"
    }

    /**
     * Property initializers run in declaration order, so genreId and url are already set here. A
     * non-blank genre_id wins over url: genre_id 3 with a url gives toTab, url alone gives toWeb,
     * and neither gives an empty string.
     */
    val destination: String =
        if (genreId.isBlank()) {
            if (url.isBlank()) {
                ""
            } else {
                "toWeb"
            }
        } else {
            "toTab"
        }

    companion object NotificationChannelSetup {
        /**
         * 通知チャンネルを作成
         * Android8.0以上で使用
         */
        @JvmStatic
        fun createChannels(context: Context) {
            // Creating channels whose ids already exist is allowed, so this can run on every
            // start, and Android keeps the user's settings for existing ids.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                // 端末内にチャンネルを作成する
                notificationManager.createNotificationChannels(
                    listOf(
                        NotificationChannel(
                            "ex",
                            context.getString(R.string.notice_channel_ex_name),
                            NotificationManager.IMPORTANCE_HIGH
                        ),
                        NotificationChannel(
                            "rd",
                            context.getString(R.string.notice_channel_rec_name),
                            NotificationManager.IMPORTANCE_HIGH
                        ),
                        NotificationChannel(
                            "ts",
                            context.getString(R.string.notice_channel_ts_name),
                            NotificationManager.IMPORTANCE_HIGH
                        ),
                        NotificationChannel(
                            "team",
                            context.getString(R.string.notice_channel_follow_name),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    )
                )

                // Otherチャンネルが存在する場合は削除
                notificationManager.getNotificationChannel("other")?.let {
                    // Deletes the other channel only when the lookup finds it.
                    notificationManager.deleteNotificationChannel("other")
                }
            }
        }
    }
}
