/*
 * Shared base for push trackers: buildParams turns a notification bundle and PushManager state
 * into string parameters, sendEvent adds the disable flag and logs, and getCurrentTimestamp
 * formats the current time for mt fields; subclasses may override buildParams and add keys before
 * sending.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import app.links.NotificationPayload
import app.push.PushSettingsStore
import jp.co.weltalin.pushpf.PushManager
import java.util.Date

open class PushTrackerBase {

    companion object {
    }

    /**
     * Analyticsで送信するためのプッシュ情報
     * @return 送信するHashMap
     */
    protected open fun buildParams(context: Context, bundle: Bundle): HashMap<String, String> {
        val pushData = NotificationPayload(bundle, context)
        val manager = PushManager.getInstance()
        val scenario_id = pushData.scenarioId
        val message = pushData.message
        val event = pushData.eventName
        val pushId = manager.pushId
        val curi = manager.registrationId

        // Null payload or PushManager values become "", so every value is non-null; service is
        // always "pushpf" and prod_id is the config appId as given.
        return hashMapOf("service" to "pushpf", "scenario" to (scenario_id ?: ""),
                "message" to (message ?: ""), "event" to (event ?: ""),
                "prod_id" to manager.config.appId, "uid_type" to (pushId ?: ""),
                "curi" to (curi ?: ""))
    }

    protected fun getCurrentTimestamp(): String {
        val now = Date()
        val dateFormat = "yyyy-MM-dd kk:mm:ss"
        return DateFormat.format(dateFormat, now).toString()
    }

    /**
     * bundleが空な場合
     */
    fun sendEmptyBundleError(context: Context) {
        val map = hashMapOf("message" to "empty bundle", "mt" to getCurrentTimestamp())
        val eventLogger = EventLogger(context)
        eventLogger.logEvent("push_err", map)
    }

    protected fun sendEvent(context: Context, event: String, params: HashMap<String, String>) {
        val store = PushSettingsStore()
        // disable is "0" when push settings are stored and "1" when not; it is written into the
        // caller's map, so the passed map itself changes.
        val disable_status = if (store.hasStoredSettings(context)) "0" else "1"
        params["disable"] = disable_status

        val eventLogger = EventLogger(context)
        eventLogger.logEvent(event, params)
    }
}
