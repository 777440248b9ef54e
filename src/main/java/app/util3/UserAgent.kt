/*
 * Caches the device's default user agent and appends an SDK name and version to it. init must run
 * before getUserAgent: while the cache is still empty, or if loading produced null, getUserAgent
 * returns null.
 */
package app.util3

import android.content.Context
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView

internal object UserAgent {
    private var userAgent: String? = ""

    @JvmStatic
    @Synchronized
    fun getUserAgent(sdkVersion: String): String? {
        return getUserAgent(sdkVersion, "YJAd-ANDROID")
    }

    @JvmStatic
    @Synchronized
    fun getUserAgent(sdkVersion: String, sdkName: String): String? {
        // A null result also comes back when sdkVersion is empty, even if the cache is filled.
        return if (TextUtils.isEmpty(userAgent) || TextUtils.isEmpty(sdkVersion)) null else buildUserAgent(
            sdkVersion,
            sdkName
        )
    }

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        loadUserAgent(context)
    }

    /**
     * Tries WebSettings first, then a new WebView's settings, then the http.agent system property.
     * Each fallback runs only if the step before it threw, and the result can be null.
     */
    fun getDefaultUserAgent(context: Context): String? {
        var userAgent: String? = ""
        try {
            userAgent = WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            try {
                userAgent = WebView(context).settings.userAgentString
            } catch (e1: Exception) {
                userAgent = System.getProperty("http.agent")
            }
        }
        return userAgent
    }

    /**
     * A cached agent A, name N and version V give the string "A N/V".
     */
    fun buildUserAgent(sdkVersion: String, sdkName: String): String {
        return userAgent + " " + sdkName + "/" + sdkVersion
    }

    fun loadUserAgent(context: Context) {
        // Only an empty-string cache starts loading. A null result also counts as loaded, so a
        // failed lookup is never retried.
        if ("" != userAgent) {
            return
        }
        userAgent = getDefaultUserAgent(context)
    }
}
