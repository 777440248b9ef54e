/*
 * Builds and sends the monitoring log of each video content API answer through BaseLogger.
 * buildContentApiParams turns the three values into string parameters, and sendContentApiLog hands
 * them to send with the MONITORING_LOG type under this logger's name.
 */
package jp.co.weltalin.android.yvp.sdklog

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.log.OnLogListener

/**
 * Logs each answer of the video content API: which content, the HTTP status and the response
 * time.
 */
class SdkLogger(
    context: Context,
    eiCookie: String?,
    accessToken: String?,
    domain: String,
    serviceKey: String?
) : BaseLogger(context, eiCookie, accessToken, domain, serviceKey) {

    /**
     * The name this logger's records are sent under.
     */
    override val logName: String
        get() = "yvp_sdk_content_api_log"

    /**
     * Public only so that tests can check the map; other code should use sendContentApiLog.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildContentApiParams(contentId: String, statusCode: Int, responseTime: Long): Map<String, String> {
        // Numbers go in as decimal text: content "abc", status 200 and 350 ms give content_id=abc,
        // status_code=200 and response_time=350.
        return mutableMapOf(
            "content_id" to contentId,
            "status_code" to statusCode.toString(),
            "response_time" to responseTime.toString()
        )
    }

    fun sendContentApiLog(contentId: String, statusCode: Int, responseTime: Long) {
        send(buildContentApiParams(contentId, statusCode, responseTime), OnLogListener.LogType.MONITORING_LOG)
    }
}
