/*
 * Decides whether a URL's host belongs to the portal domain, either as the bare host or as any
 * subdomain of it, compared case-insensitively.
 */
package beacon

import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL

/**
 * URLが対象ドメインか否かを判定するクラスです。
 *
 */
object PortalUrlChecker {
    internal val DOMAIN_JP = ".portal.example"

    internal val HOST_JP = "portal.example"

    /**
     * URLが対象ドメインか否かを判定します。
     * HttpClientを使う場合は、本メソッドで、対象ドメインのURLかどうかを判定し、
     * Cookieを付けるかどうかのフラグにしてください。
     *
     * @param urlString 遷移先のURL文字列
     *
     * @return 対象ドメインならtrue
     */
    @JvmStatic
    fun isPortalUrl(urlString: String?): Boolean {
        var ret = false
        var url: URL? = null
        try {
            url = URL(urlString)
        } catch (e: MalformedURLException) {
            return ret
        }

        // 対象ドメインかどうかを判定
        val host = url!!.host
        if (!TextUtils.isEmpty(host)) {
            // The leading dot keeps look-alike hosts out: "news.portal.example" matches by suffix
            // and "portal.example" by equality, but "xportal.example" matches neither.
            ret = host.endsWith(DOMAIN_JP, ignoreCase = true) || host.equals(HOST_JP, ignoreCase = true)
        }

        return ret
    }
}
