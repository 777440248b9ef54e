/*
 * Builds request headers for one URL. The constructor records whether the URL is on the portal
 * domain. It also builds a User-Agent, but only when both the app name and the version are given.
 * setCookie must be called before buildHeaders for a Cookie header to appear, and that header is
 * added only for portal URLs, as a single A=value pair.
 */
package beacon

import android.text.TextUtils
import app.util3.UserAgent
import java.util.HashMap

class RequestHeaders(url: String?, appName: String?, appVersion: String?) {

    companion object {

        private val USER_AGENT_KEY = "User-Agent"

        private val COOK_KEY = "Cookie"

        private val COOK_A = "A"
    }

    fun appendCookie(sb: StringBuilder, cookieValue: String): StringBuilder {
        return appendCookiePair(sb, COOK_A, cookieValue)
    }

    fun appendCookiePair(
            sb: StringBuilder,
            key: String,
            value: String): StringBuilder {
        // Each pair ends with "; ", so a cookie "xyz" yields "A=xyz; " including the trailing
        // separator.
        sb.append(key).append("=").append(value).append("; ")
        return sb
    }

    /** 対象ドメインか否か  */
    private var portalUrl = false

    /** User-Agent  */
    private var userAgent: String? = null

    /** Cookie  */
    private var cook: String? = null

    init {
        // 対象ドメインか否かを判定
        portalUrl = PortalUrlChecker.isPortalUrl(url)

        // User-Agentを設定
        if (appName != null && appVersion != null) {
            userAgent = UserAgent.buildUserAgent(appVersion, appName)
        }
    }

    /**
     * ヘッダ情報を作成します。
     *
     * @return ヘッダ情報
     */
    fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()

        // Cookieを設定
        if (portalUrl && cook != null) {
            val cookieValue = buildCookieString()
            if (!TextUtils.isEmpty(cookieValue)) {
                headers.put(COOK_KEY, cookieValue)
            }
        }

        // User-Agentを設定
        if (!TextUtils.isEmpty(userAgent)) {
            val ua = userAgent
            headers.put(USER_AGENT_KEY, ua ?: "")
        }

        return headers
    }

    /**
     * Cookie情報を設定します。
     *
     * @param cook Cookie情報
     */
    fun setCookie(cook: String?) {
        // Passing null keeps any earlier value instead of clearing it.
        if (cook != null) {
            this.cook = cook
        }
    }

    /**
     * CookieStringを作成します。
     *
     * @return CookieString
     */
    fun buildCookieString(): String {
        val sb = StringBuilder()

        // Cookie
        if (cook != null) {
            appendCookie(sb, cook as String)
        }

        return sb.toString()
    }
}
