/*
 * sendRequest waits for the result of HttpRequester, so it blocks its caller for the whole
 * request. It then passes every outcome to one of the listener's two callbacks, and with a null
 * listener the outcome is dropped silently; -1 marks no response at all. buildUrl picks the
 * endpoint and adds the query parameters. readACookie pulls the A cookie from the response headers
 * into AdResponseData.
 */
package app.aag

import android.net.Uri
import app.util3.AdLogger
import app.util3.UserAgent
import org.json.JSONException

/**
 * Sends one ad request to the ad server and reports to the request's listener: HttpRequester
 * sends it (and reports the URL and the end), ResponseParser reads a 200 response, which goes to
 * onData; any other outcome goes to onEvent with the HTTP status.
 */
internal class AagRequestSender {

    fun sendRequest(data: AdRequestData) {
        val listener = data.listener
        val url = buildUrl(data)
        val header = HashMap<String, String>()
        UserAgent.getUserAgent(data.sdkVersionName ?: "")?.let { header["User-Agent"] = it }
        if (!data.accessToken.isNullOrEmpty()) {
            header["Authorization"] = "Bearer " + data.accessToken
        }
        val response = HttpRequester().sendRequest(HttpRequestData(url, header, listener))
        if (response == null) {
            listener?.onEvent(-1, METHOD_GET, "Failed to send ad request")
            return
        }
        // A 200 with an empty body is treated like an error status.
        if (response.statusCode != 200 || response.body.isNullOrEmpty()) {
            listener?.onEvent(response.statusCode, METHOD_GET, "Ad request failed: ${response.statusCode} ${response.message}")
            return
        }
        // Only JSONException is caught and turned into null. Any other exception from the parser
        // leaves sendRequest.
        val parsed = try {
            ResponseParser().parseAdResponse(response.body)
        } catch (e: JSONException) {
            AdLogger.error("Failed to parse ad response", e)
            null
        }
        if (parsed == null) {
            listener?.onEvent(response.statusCode, METHOD_GET, "Invalid ad response")
            return
        }
        // The response's ad unit id wins, with the request's as fallback. Every other field comes
        // from the parsed response, except the cookie read from the headers.
        listener?.onData(
            AdResponseData(
                parsed.adUnitId ?: data.adUnitId,
                parsed.adType,
                parsed.responseCode,
                parsed.message,
                parsed.adJsonString,
                parsed.adNum,
                readACookie(response.header),
                parsed.requestId,
                parsed.omsdkJs,
                parsed.mimpsList,
                parsed.latencyLogUrl
            )
        )
    }

    /**
     * A targetEndPoint counts only if it starts with "http", so a relative path such as "/ad"
     * gives way to the next source.
     */
    private fun buildUrl(data: AdRequestData): String {
        // The system property ads.api.url points the app at another ad server (the stand-in on this machine).
        val builder = Uri.parse(data.targetEndPoint?.takeIf { it.startsWith("http") }
            ?: System.getProperty("ads.api.url") ?: ENDPOINT).buildUpon()
        builder.appendQueryParameter("adunit_id", data.adUnitId)
        // Each optional parameter is left out when null, and ad_num is left out when themeType is
        // negative. For example, adUnitId "u1", themeType 3 and isDebug give
        // ?adunit_id=u1&ad_num=3&test=1.
        data.sdkVersionName?.let { builder.appendQueryParameter("sdk_version", it) }
        data.bucketId?.let { builder.appendQueryParameter("adtype", it) }
        if (data.themeType >= 0) builder.appendQueryParameter("ad_num", data.themeType.toString())
        data.ifaFromService?.let { builder.appendQueryParameter("ifa", it) }
        data.optoutFromService?.let { builder.appendQueryParameter("lat", if (it) "1" else "0") }
        if (data.isDebug) builder.appendQueryParameter("test", "1")
        data.customParameter?.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /** The "A" cookie that the server sets, sent back with beacons. */
    private fun readACookie(header: Map<String, String>): String? {
        // Takes the first header named Set-Cookie in any letter case. Its parts are trimmed and
        // the first one starting with "A=" loses that prefix: "B=1; A=abc; path=/" gives "abc",
        // and no match gives null.
        val cookie = header.entries.firstOrNull { it.key.equals("Set-Cookie", true) }?.value ?: return null
        return cookie.split(";").map { it.trim() }.firstOrNull { it.startsWith("A=") }?.substring(2)
    }

    companion object {
        const val ENDPOINT = "https://aag.example/api/v1/ad"
        const val METHOD_GET = 0
    }
}
