/*
 * Reports receipt and taps of general push notifications; both start from buildParams, but
 * onReceive logs through sendEvent, which adds the disable flag, while onOpen logs directly with
 * EventLogger.
 */
package app.tracking

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.links.NotificationPayload
import jp.co.weltalin.pushpf.PushManager

/**
 * 汎用プッシュ通知のアナリティクス送信
 */
class GeneralPushTracker : PushTrackerBase(), PushEventListener {

    companion object {
    }

    override fun onReceive(context: Context, bundle: Bundle) {
        val params = buildParams(context, bundle)
        sendEvent(context, "receive", params)
    }

    /**
     * プッシュ通知タップ時のアナリティクスイベント生成
     */
    override fun onOpen(context: Context, bundle: Bundle) {
        // Because sendEvent is bypassed, the open event has no disable key; prod_id, uid_type and
        // curi are read from PushManager again, as in the base map.
        val manager = PushManager.getInstance()
        val params = buildParams(context, bundle)
        val pushId = manager.pushId
        val curi = manager.registrationId

        params.putAll(hashMapOf("prod_id" to manager.config.appId, "uid_type" to (pushId ?: ""), "curi" to (curi ?: "")))
        EventLogger(context).logEvent("open", params)
    }

    /**
     * Adds topic_id, mt and imp_lv on top of the base map; none of these keys is in the base map,
     * so nothing is replaced.
     */
    override fun buildParams(context: Context, bundle: Bundle): HashMap<String, String> {
        val payload = NotificationPayload(bundle, context)
        val imp_lv = getChannelImportance(context, payload)

        val params = super.buildParams(context, bundle)
        params.putAll(hashMapOf("topic_id" to payload.topicId,
                "mt" to getCurrentTimestamp(), "imp_lv" to imp_lv))
        return params
    }

    /**
     * 通知チャンネルの重要度を取得する
     * @return 重要度の文字列（取得できない場合は空文字）
     */
    private fun getChannelImportance(context: Context, pushData: NotificationPayload): String {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return ""
        // Returns "" when no channel matches getValidChannel, otherwise the importance number as
        // text, such as "3".
        val channel = manager.getNotificationChannel(pushData.getValidChannel()) ?: return ""
        return channel.importance.toString()
    }
}
