/*
 * Sends analytics records to a data-lake endpoint in the background. sendLog builds headers from
 * the user agent, an auth cookie, the equipment cookie and the access token, and a payload of
 * fixed tk, p and d fields merged with the caller's params. It then submits a task that posts both
 * through one shared YvpHttpClient and returns before the request runs.
 */
package analytics

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.web.CookieValueReader
import app.web.UserAgentProvider
import app.web.YvpHttpClient
import jp.co.weltalin.android.yvp.R
import jp.co.weltalin.android.yvp.log.OnLogListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DataLakeLogger(
    private val context: Context,
    private val eiCookie: String?,
    private val accessToken: String?
) {
    /**
     * Cached pool: a new thread is started when none is idle, so several sends can run at once and
     * finish in any order.
     */
    private val executor: ExecutorService
    private val client: YvpHttpClient
    private val datalakeUrl: String

    /**
     * The property value gets /datalake/ appended, so a value ending in a slash yields a double
     * slash; without the property the packaged string resource is used, and either way the
     * endpoint is fixed for this instance.
     */
    init {
        executor = Executors.newCachedThreadPool()
        client = YvpHttpClient()
        // The log server's replacement, when the log.server.url system property names one.
        datalakeUrl = System.getProperty("log.server.url")?.let { "$it/datalake/" }
            ?: context.getString(R.string.yvp_datalake_url)
    }

    @VisibleForTesting
    fun createSendTask(
        params: Map<String, String>,
        headers: Map<String, String>
    ): Runnable = Runnable { sendRequest(params, headers) }

    @VisibleForTesting
    fun getCommonHeaders(): Map<String, String> =
        LinkedHashMap<String, String>().apply {
            getUserAgent()?.let { put("User-Agent", it) }
            getAuthCookie()?.let { put("x-z-yahooj-a-cookie", it) }
            eiCookie?.let { put("x-z-equipmentid", it) }
            accessToken?.let { put("Authorization", "Bearer $it") }
        }

    @VisibleForTesting
    fun getAuthCookie(): String? = CookieValueReader().readValue()

    fun getListener(): OnLogListener? = null

    @VisibleForTesting
    fun getUserAgent(): String? = UserAgentProvider(context).getUserAgent()

    /**
     * putAll runs after the fixed fields, so a params entry keyed tk, p or d replaces them: params
     * {p=x} with project y yields p=x.
     */
    @VisibleForTesting
    fun buildPayload(
        token: String,
        project: String,
        tableName: String,
        params: Map<String, String>
    ): Map<String, String> {
        val payload = LinkedHashMap<String, String>()
        payload.put("tk", token)
        payload.put("p", project)
        payload.put("d", tableName)
        payload.putAll(params)
        return payload
    }

    private fun sendRequest(
        data: Map<String, String>,
        headers: Map<String, String>
    ) {
        client.executeRequest(
            urlStr = datalakeUrl,
            listener = null,
            params = data,
            headers = headers
        )
    }

    /**
     * Headers and payload are built on the calling thread, so the cookie and user agent are read
     * at call time; the Future from submit is dropped, so an exception in the request never
     * reaches the caller.
     */
    fun sendLog(
        token: String,
        project: String,
        tableName: String,
        params: Map<String, String>,
        logType: OnLogListener.LogType
    ) {
        val headers = getCommonHeaders()
        val payload = buildPayload(
            token = token,
            project = project,
            tableName = tableName,
            params = params
        )
        executor.submit(createSendTask(payload, headers))
    }

    fun setListener(listener: OnLogListener?) = Unit
}
