/*
 * Logs one "push" event per topic in topicIds, in list order, each with the topic as type and "on"
 * or "off" as status.
 */
package app.tracking

import android.content.Context
import app.push.PushSettingsStore

/**
 * トピックごとのプッシュのON/OFF状態をアナリティクスに送信する。
 */
class PushStatusTracker {

    companion object {
        // プッシュ状態を送信する対象トピックID一覧
        private val topicIds = arrayListOf("ex", "rd", "ts")
    }

    /**
     * 全トピックのプッシュステータスをアナリティクスに送信する。
     */
    fun sendTopicStatuses(context: Context) {
        for (topicId in topicIds) {
            val map = buildStatusMap(topicId, topicStatus(context, topicId))
            val eventLogger = EventLogger(context)
            eventLogger.logEvent("push", map)
        }
    }

    /**
     * type と status を持つHashMapを生成する。
     */
    private fun buildStatusMap(type: String, status: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put("type", type)
        map.put("status", status)
        return map
    }

    /**
     * 指定トピックのON/OFF状態を返す。
     */
    private fun topicStatus(context: Context, topicId: String): String {
        val store = PushSettingsStore()
        // Without stored settings every topic reports "off", whatever the saved set would hold.
        if (!store.hasStoredSettings(context)) {
            return "off"
        }
        // "on" needs stored settings and the topic in the saved ID set; with a saved set of ex and
        // ts, rd reports "off".
        return if (store.getSavedIdSet(context).contains(topicId)) "on" else "off"
    }
}
