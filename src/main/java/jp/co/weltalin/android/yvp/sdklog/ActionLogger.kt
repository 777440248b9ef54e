/*
 * Sends action records under yvp_sdk_action_log. Every record carries one actionId that is fixed
 * for this logger's lifetime, plus an actionOrder that starts at 1. Each record is passed to
 * BaseLogger.send, which adds the common device and SDK fields before handing it to the client.
 */
package jp.co.weltalin.android.yvp.sdklog

import android.content.Context
import androidx.annotation.VisibleForTesting
import analytics.SessionIdGenerator
import jp.co.weltalin.android.yvp.log.OnLogListener

class ActionLogger(
    context: Context,
    eiCookie: String?,
    accessToken: String?,
    domain: String,
    serviceKey: String
) : BaseLogger(context, eiCookie, accessToken, domain, serviceKey) {

    override val logName: String
        get() = "yvp_sdk_action_log"

    val actionId: String

    private var actionOrder: Int

    init {
        // If session id creation throws, the literal "actionId" is used instead, so that value is
        // shared by every logger that hit the failure.
        actionId = try {
            SessionIdGenerator.createSessionId()
        } catch (e: Exception) {
            "actionId"
        }
        actionOrder = 1
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildActionParams(
        actionLogType: ActionLogType
    ): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("action_id", actionId)
            put("action_order", actionOrder.toString())
            put("action_code", actionLogType.actionCode.toString())
            put("action_name", actionLogType.actionName)
            // The params key is omitted entirely when the action type has no params set.
            actionLogType.params?.also {
                put("params", it)
            }
        }
    }

    fun log(actionLogType: ActionLogType) {
        send(buildActionParams(actionLogType), OnLogListener.LogType.ACTION_LOG)
        // Incremented after sending, so the first record has action_order 1 and the second has 2.
        actionOrder ++
    }

    companion object {

    }
}
