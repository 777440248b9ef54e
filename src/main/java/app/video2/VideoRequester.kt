/*
 * Fetches video info for one content id over HTTP and hands the result to a ResultListener. fetch
 * builds the URL, query parameters and headers, then wraps the listener in a client callback. That
 * callback logs the status and response time through SdkLogger, posting the log to the main
 * looper. It then parses the body into a JSONObject or forwards the error. A new client and, per
 * response, a new logger are created each time, and the VisibleForTesting factory methods let
 * tests replace these pieces.
 */
package app.video2

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.web.CookieValueReader
import app.web.YvpHttpClient
import jp.co.weltalin.android.yvp.R
import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams
import jp.co.weltalin.android.yvp.sdklog.SdkLogger
import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams
import org.json.JSONException
import org.json.JSONObject

class VideoRequester(
        @VisibleForTesting
        private val context: Context
) {

    interface ResultListener {
        fun onError(error: YvpError)
        fun onSuccess(json: JSONObject)
    }

    fun fetch(params: YvpRequestParams, playerParams: YvpPlayerParams?, listener: ResultListener) {
        val url = buildUrl(params)
        val urlParams = params.createParams()
        val headers = buildHeaders()
        // The callback keeps domain, contentId and playerParams so the response log can be sent
        // later.
        val responseListener = createCallback(listener, params.domain, params.contentId, playerParams)
        val api = createApi()
        api.executeRequest(url, responseListener, urlParams, headers)
    }

    @VisibleForTesting
    internal fun createApi(): YvpHttpClient {
        return YvpHttpClient()
    }

    @VisibleForTesting
    internal fun createCallback(listener: ResultListener, domain: String,
                                contentId: String, playerParams: YvpPlayerParams?): YvpHttpClient.ResponseListener {
        return object: YvpHttpClient.ResponseListener {
            override fun onSuccess(result: String, statusCode: Int, responseTime: Long) {
                logResponse(playerParams?.eiCookie, playerParams?.accessToken,
                        domain, playerParams?.serviceKey, contentId, statusCode, responseTime)
                parseResult(result, listener)
            }

            /**
             * Logging is skipped unless both the status code and the response time are known. The
             * error is still passed to the listener.
             */
            override fun onFailure(error: YvpError, statusCode: Int?, responseTime: Long?) {
                if(statusCode != null && responseTime != null) {
                    logResponse(playerParams?.eiCookie, playerParams?.accessToken,
                            domain, playerParams?.serviceKey, contentId, statusCode, responseTime)
                }
                notifyError(error, listener)
            }
        }
    }

    @VisibleForTesting
    internal fun buildUrl(params: YvpRequestParams): String {
        val baseUrl = if (params.isDebug) {
            "http://debug-api.example/"
        } else {
            // The system property, when present, takes precedence over the string resource. In
            // debug mode neither is consulted.
            System.getProperty("yvp.api.url") ?: context.getString(R.string.yvp_base_url)
        }

        return "${baseUrl}v1/content/${params.contentId}"
    }

    @VisibleForTesting
    internal fun buildHeaders(): Map<String, String> {
        // The cookie header is added only when the reader returns a value. Otherwise an empty map
        // is sent.
        val headers: MutableMap<String, String> = LinkedHashMap()
        val cookie = readCookie()
        if(cookie != null) {
            headers["x-z-yahooj-a-cookie"] = cookie
        }
        return headers
    }

    @VisibleForTesting
    internal fun readCookie(): String? {
        val reader = CookieValueReader()
        return reader.readValue()
    }

    @VisibleForTesting
    internal fun logResponse(eiCookie: String?, accessToken: String?, domain: String,
                             serviceKey: String?, contentId: String, statusCode: Int,
                             responseTime: Long) {
        val logger = createLogger(eiCookie, accessToken, domain, serviceKey)
        // Posting to the main looper makes sendContentApiLog run on the main thread, whichever
        // thread delivered the response.
        val handler = Handler(Looper.getMainLooper())
        val runnable = createLogTask(logger, contentId, statusCode, responseTime)
        handler.post(runnable)
    }

    @VisibleForTesting
    internal fun createLogger(eiCookie: String?, accessToken: String?, domain: String,
                              serviceKey: String?): SdkLogger {
        val logger = SdkLogger(context, eiCookie, accessToken, domain, serviceKey)
        // Clears any log listener on the fresh logger, so no listener callbacks are configured for
        // these sends.
        logger.setLogListener(null)
        return logger
    }

    @VisibleForTesting
    internal fun createLogTask(logger: SdkLogger,
                               contentId: String, statusCode: Int, responseTime: Long): Runnable {
        return Runnable {
            logger.sendContentApiLog(contentId, statusCode, responseTime)
        }
    }

    @VisibleForTesting
    internal fun parseResult(result: String, listener: ResultListener) {
        // onSuccess is called inside the try block. A JSONException thrown by the listener itself
        // is therefore also caught and reported as CANNOT_PARSE_JSON through onError.
        try {
            val json = JSONObject(result)
            listener.onSuccess(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.onError(YvpError.withException(YvpError.CANNOT_PARSE_JSON, e))
        }

    }

    @VisibleForTesting
    internal fun notifyError(error: YvpError, listener: ResultListener) {
        listener.onError(error)
    }
}
