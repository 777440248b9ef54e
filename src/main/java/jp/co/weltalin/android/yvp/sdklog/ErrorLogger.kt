/*
 * Sends error reports under yvp_sdk_error_log with the monitoring log type. Each report carries
 * the content id, error code, error detail, current bandwidth and, when one was given, an action
 * id stored under the same action_id key that ActionLogger records use.
 */
package jp.co.weltalin.android.yvp.sdklog

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.connection.BandWidth
import jp.co.weltalin.android.yvp.log.OnLogListener

class ErrorLogger(
    context: Context,
    eiCookie: String?,
    accessToken: String?,
    domain: String,
    serviceKey: String?,
    private val actionId: String?
) : BaseLogger(context, eiCookie, accessToken, domain, serviceKey) {

    override val logName: String
        get() = "yvp_sdk_error_log"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildErrorParams(
        contentId: String,
        errorCode: Int,
        errorDetail: String
    ): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("content_id", contentId)
            put("error_code", errorCode.toString())
            put("error_detail", errorDetail)
            // Bandwidth is read fresh each time a report is built, not when the logger is created.
            put("bw", BandWidth.get(context).toString())
            actionId?.also {
                put("action_id", it)
            }
        }
    }

    fun logError(
        contentId: String,
        errorCode: Int,
        errorDetail: String
    ) {
        // Uses MONITORING_LOG, unlike ActionLogger, which sends ACTION_LOG.
        send(buildErrorParams(contentId, errorCode, errorDetail), OnLogListener.LogType.MONITORING_LOG)
    }

    companion object {

    }
}
