/*
 * Holds one video content API request and turns part of it into query parameters.
 */
package jp.co.weltalin.android.yvp.videoinfo.params

import java.io.Serializable

/**
 * The video content API request: which content, for which domain (client) and app, whether it
 * goes to the debug server, and whether the ad settings are asked for too.
 */
class YvpRequestParams(
    val contentId: String,
    val domain: String,
    val appId: String,
    val isDebug: Boolean,
    val isAdRequest: Boolean
) : Serializable {

    /** The query parameters of the request. */
    fun createParams(): Map<String, String> {
        // Insertion order is kept: domain, appid, then ad as "1" or "0". contentId and isDebug are
        // not among the parameters.
        return linkedMapOf("domain" to domain, "appid" to appId, "ad" to if (isAdRequest) "1" else "0")
    }
}
